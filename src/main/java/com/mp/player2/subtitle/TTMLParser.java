/*
 * Turns TTML text into a SubtitleList: SubtitleXMLHandler yields begin, end and text records, each
 * begin and end string is converted to milliseconds, and each record becomes a Subtitle in
 * document order. Any failure, a null handler result included, makes it return null.
 */
package com.mp.player2.subtitle;

import com.mp.utils.Logger2;

import java.util.List;

public class TTMLParser {
    /**
     * Expects three colon-separated whole numbers; "1:02:03" gives (3600 + 120 + 3) * 1000 =
     * 3723000, while a fractional second such as "00:00:01.5" throws NumberFormatException.
     */
    private static double parseTimeToMillis(String time) {
        String[] parts = time.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);
        double milliseconds = (hours * 3600 + minutes * 60 + seconds) * 1000;
        return Double.valueOf(milliseconds);
    }

    static SubtitleList parseSubtitles(String xmlContent,String baseUrl) {
        SubtitleList subtitleList = new SubtitleList();
        SubtitleXMLHandler subtitleXMLHandler = new SubtitleXMLHandler();
        List<SubtitleInfoModel> subtitleInfoModels = (List) subtitleXMLHandler.parse(xmlContent);
        try {
            for (int i = 0; i < subtitleInfoModels.size(); i++){
                // Without a colon the value is read as seconds with an "s" suffix: "12.5s" becomes
                // "12.5" and then 12500.0. The begin text alone picks the format used for both
                // times.
                if(!subtitleInfoModels.get(i).getBeginText().contains(":")){
                    subtitleInfoModels.get(i).setStart(
                            Double.parseDouble(
                                    subtitleInfoModels.get(i).getBeginText().replaceAll("s"," ").trim()
                            ) * 1000
                    );
                    subtitleInfoModels.get(i).setEnd(
                            Double.parseDouble(
                                    subtitleInfoModels.get(i).getEndText().replaceAll("s"," ").trim()
                            ) * 1000
                    );
                } else {
                    subtitleInfoModels.get(i).setStart(parseTimeToMillis(subtitleInfoModels.get(i).getBeginText()));
                    subtitleInfoModels.get(i).setEnd(parseTimeToMillis(subtitleInfoModels.get(i).getEndText()));
                }
                Subtitle subtitle = new Subtitle();
                subtitle.setStartTime((long)subtitleInfoModels.get(i).getStart());
                subtitle.setEndTime((long)subtitleInfoModels.get(i).getEnd());
                // The trimmed paragraph text is stored with baseUrl in front of it.
                subtitle.setText(baseUrl + subtitleInfoModels.get(i).getText().trim());
                subtitleList.add(subtitle);
            }
        } catch (Exception e) {
            Logger2.error("TTMLParser","Wrong format subtitle!!");
            return null;
        }
        return subtitleList;
    }
}
