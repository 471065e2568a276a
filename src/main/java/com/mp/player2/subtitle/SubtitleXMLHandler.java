/*
 * Collects one SubtitleInfoModel per p element of an XML string through SAX callbacks:
 * startElement creates the model and copies its begin and end attributes, and endElement sets its
 * text from the inherited elementText and appends it to infoList.
 */
package com.mp.player2.subtitle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SubtitleXMLHandler extends BaseXMLHandler {
    public static final String TAG = "SubtitleXMLHandler";

    private SubtitleInfoModel currentInfo;
    private final String tagParagraph = "p";
    private final String attrBegin = "begin";
    private final String attrEnd = "end";
    private String currentText;
    private List<SubtitleInfoModel> infoList;

    public SubtitleXMLHandler() {
        // infoList is never cleared, so a second parse on the same instance appends to the first
        // result.
        infoList = new ArrayList();
    }

    /**
     * Returns infoList on success and null on any exception, malformed XML included; callers cast
     * the Object back to a list.
     */
    public Object parse(String xmlContent) {
        List<SubtitleInfoModel> result;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespaces the parser hands endElement and startElement an empty local name.
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(this);
            // External entities are never resolved.
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            InputSource inputSource = new InputSource(new StringReader(xmlContent));
            xmlReader.parse(inputSource);
            result = this.infoList;
            return result;
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    @Override
    public void endElement(String s, String s1, String s2) throws SAXException {
        // The local name is matched ignoring case, so P and p both close a record; elementText is
        // read before the base handler's endElement runs.
        if (s1.equalsIgnoreCase(this.tagParagraph)) {
            String text = elementText;
            currentInfo.setText(text);
            infoList.add(currentInfo);
        }
        super.endElement(s, s1, s2);
    }

    @Override
    public void startElement(String s, String s1, String s2, Attributes attributes) throws SAXException {
        super.startElement(s, s1, s2, attributes);
        if (s1.equalsIgnoreCase(this.tagParagraph)) {
            currentInfo = new SubtitleInfoModel();
            // A missing begin or end attribute leaves that field of the model unset.
            if (attributes.getValue(this.attrBegin) != null) {
                String value = attributes.getValue(this.attrBegin);
                currentInfo.setBeginText(value);
            }
            if (attributes.getValue(this.attrEnd) != null) {
                String value = attributes.getValue(this.attrEnd);
                currentInfo.setEndText(value);
            }
        }
    }
}
