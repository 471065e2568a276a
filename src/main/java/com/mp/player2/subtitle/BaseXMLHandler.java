package com.mp.player2.subtitle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * SAX handler that keeps the text of the element being read in elementText, up to date until
 * its end tag has been handled; a nested element's text joins its parent's.
 */
public class BaseXMLHandler extends DefaultHandler {
    protected String elementText = "";
    private Deque<StringBuilder> texts = new ArrayDeque<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        texts.push(new StringBuilder());
        elementText = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (!texts.isEmpty()) {
            texts.peek().append(ch, start, length);
            elementText = texts.peek().toString();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        StringBuilder text = texts.pop();
        elementText = "";
        if (!texts.isEmpty()) {
            texts.peek().append(text);
            elementText = texts.peek().toString();
        }
    }
}
