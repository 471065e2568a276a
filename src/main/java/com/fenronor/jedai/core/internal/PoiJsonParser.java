/*
 * Turns a JSON text of points of interest into a list of PoiModel objects. parsePois reads one
 * top-level array and, for each entry, pulls the scalar fields, a center object through parsePoint
 * and a vertex array through parsePolygon, which builds and closes a Polygon. Every JSON key is
 * produced at run time by decodeString from the shared decodeTable, with a length, a char key and
 * a start offset per call. The static counters rotatingIndexA and rotatingIndexB are rewritten mod
 * 128 across these methods and shared by every call, so decodeString's start index depends on the
 * calls made before it.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.core.api.poi.PoiModel;
import com.fenronor.jedai.core.api.poi.Point;
import com.fenronor.jedai.core.api.poi.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class PoiJsonParser {

    /**
     * Logger
     */
    private static final AppLogger logger;

    private static int rotatingIndexA;
    private static long xorKey = -8680015860744719112L;
    private static char[] decodeTable;
    private static int rotatingIndexB;

    static {
        rotatingIndexB = 1;
        decodeTable = new char[]{};
        String name = PoiJsonParser.class.getName();
        // The shared registry is created on first use before the lookup, because getOrCreate is
        // called on that instance.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
    }

    @Inject
    public PoiJsonParser() {
    }

    private static Point parsePoint(JSONObject jsonObject) throws JSONException {
        // Both doubles are read with getDouble, so a missing or non-numeric coordinate throws
        // JSONException, which parsePois catches.
        Point p = new Point(jsonObject.getDouble(decodeString(3,(char)0,109).intern()), jsonObject.getDouble(decodeString(4,(char)0,112).intern()));
        int decodingOffset = rotatingIndexA + 83;
        rotatingIndexB = decodingOffset% 128;
        boolean toStore = decodingOffset %2 != 0;
        return p;
    }

    private static String decodeString(int length, char key, int offSet) {
        char[] decodeArray;
        int decodeOffset;

        // The parity of 115 plus rotatingIndexB picks the start index. For example, rotatingIndexB
        // 1 gives 116, which is even, so decoding starts at 0 and rotatingIndexA becomes 116.
        int interleavingOffset = 115+rotatingIndexB;
        rotatingIndexA = interleavingOffset%128;
        boolean armIsOdd = interleavingOffset %2 != 0;

        if(!armIsOdd) {
            decodeArray = new char[length];
            decodeOffset = 0;
        } else {
            decodeArray = new char[length]; decodeOffset = 1;
        }
        while(true) {
            if(decodeOffset < length) {
                int interleavingOffset2 = rotatingIndexA +37;
                rotatingIndexB = interleavingOffset2 % 128;
                boolean checkOdd = (interleavingOffset2%2 == 0);
                // Each char is the table entry at offSet plus its index, XORed with the index
                // times xorKey, narrowed to a char and then XORed with key. With key 0, only the
                // index mask applies.
                decodeArray[decodeOffset] = (char) (((char) (decodeOffset*xorKey ^ (long) decodeTable[offSet + decodeOffset]))^ key);
                decodeOffset++;
                continue;
            } else {
                return new String(decodeArray);
            }
        }
    }

    private static Polygon parsePolygon(JSONArray jsonArray) throws JSONException {
        List<Point> poly = new ArrayList<>();
        int iter = 0;

        while (true) {
            // Elements are read in array order, so vertices keep their JSON order. Any element
            // that is not an object, or that lacks a coordinate, aborts the whole parse.
            if (iter < jsonArray.length()) {
                int interleavingOffset = rotatingIndexB +11;
                rotatingIndexA = interleavingOffset % 128;
                boolean decodingFlag = interleavingOffset %2 == 0;
                poly.add(parsePoint(jsonArray.getJSONObject(iter)));
                iter++;
                int ljustCapacity = rotatingIndexA +55;
                rotatingIndexB = ljustCapacity % 128;
                boolean truth = (ljustCapacity %2 == 0);
                continue;
            } else {
                // close() is applied after all vertices are added and before build(). An empty
                // array still reaches the builder, with no vertices.
                return Polygon.Builder().addVerticesArray(poly).close().build();
            }
        }
    }

    public static List<PoiModel> parsePois(String poisString) {
        // Null or empty input returns null rather than an empty list, after rotatingIndexB is
        // updated.
        if (!TextUtils.isEmpty(poisString)) {
            List<PoiModel> pois = new ArrayList<>();

            try {
                JSONObject locations = new JSONObject(poisString);
                // A missing or non-array top-level key throws and lands in the catch below, so the
                // result is an empty list.
                JSONArray poiModels = locations.getJSONArray(decodeString(9,'\ud398',0).intern());

                // A missing or mistyped field in any entry throws and discards the entries already
                // parsed, because pois is never returned from the catch path.
                for (int i = 0; i < poiModels.length(); i++) {
                    long id = poiModels.getJSONObject(i).getLong(decodeString(2,(char)0,9).intern());
                    String name = poiModels.getJSONObject(i).getString(decodeString(4,'\ubbab',11).intern());
                    String description = poiModels.getJSONObject(i).getString(decodeString(4,'\u53fa',15).intern());
                    String address = poiModels.getJSONObject(i).getString(decodeString(4,'\uf028',19).intern());
                    Point center = parsePoint(poiModels.getJSONObject(i).getJSONObject(decodeString(6,(char)0,23).intern()));
                    Polygon vertices = parsePolygon(poiModels.getJSONObject(i).getJSONArray(decodeString(4,'\ubd28',29).intern()));
                    int categoryId = poiModels.getJSONObject(i).getInt(decodeString(8,'\u1072',33).intern());
                    int residence = poiModels.getJSONObject(i).getInt(decodeString(7,(char)0,41).intern());
                    String category = poiModels.getJSONObject(i).getString(decodeString(3,(char)0,48).intern());
                    String subCategory = poiModels.getJSONObject(i).getString(decodeString(5,'\ua9cb',51).intern());
                    // Only the exact value 1 gives workPlace true. Any other value, such as 0 or
                    // 2, gives false.
                    boolean workPlace = residence == 1;
                    pois.add(new PoiModel(id, name, description, address, category, subCategory,
                            vertices, center, workPlace, categoryId));
                }
                int interleavingOffset2 = rotatingIndexA +71;
                rotatingIndexB = interleavingOffset2 %128;
                boolean checkArmed = interleavingOffset2 %2 == 0;
                return pois;
            } catch (JSONException e) {
                // The JSON error is logged as severe with a decoded message. Control then falls
                // through to return an empty immutable list.
                logger.logSevere(e, decodeString(53,'\u040a', 56).intern());
            }
        } else {
            int decodingOffset = rotatingIndexA +45;
            rotatingIndexB = decodingOffset%128;
            boolean boolArray = decodingOffset % 2 != 0;
            return null;
        }
        return Collections.emptyList();
    }
}
