/*
 * Checks an HLS playlist tree reached from a URL and reports the result through
 * ValidationCallback. validate turns down at once any URL whose text after the last dot is not
 * m3u8. Otherwise an AsyncTask confirms the URL answers HTTP 200, and parsePlaylist downloads and
 * parses it. From a master playlist it resolves each variant URI, tests it with
 * isChildPlaylistValid and recurses into it. A media playlist passes with at least three tracks of
 * at least MIN_TRACK_DURATION each, unless the static checkTrackDuration flag, which every
 * validation in the process shares, has turned those checks off.
 */
package com.privizo.widget;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.PlaylistData;
import com.iheartradio.m3u8.data.TrackData;
import com.mp.utils.Logger2;
import com.privizo.encoderm.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

/**
 * .m3u8 文件的校验组件. 主要校验: 第一层,校验名称,类型 第二层,是否码流文件,且至少 3 个分片,每个分片时长不小于 10s.
 */
public class PlaylistValidator {

    public static final String TAG = PlaylistValidator.class.getCanonicalName();
    public static final int TIMEOUT_MS = 5000;
    private static final String PLAYLIST_EXT = "m3u8";
    private static final int MAX_RETRIES = 3;
    /**
     * Minimum duration of each track in seconds, compared with the track's float duration; for
     * example 9.5 fails and 10.0 passes.
     */
    private static final int MIN_TRACK_DURATION = 10;
    /**
     * Reset to true at the start of each validation and set to false here. Once any child URL fails
     * the pattern, later media playlists of that validation skip the track count and duration checks.
     */
    private static boolean checkTrackDuration = true;

    /**
     * 将相对路径转换回绝对路径
     *
     * @param basePath 根路径
     * @param path     子路径
     * @return 子路径的绝对路径
     */
    private static String resolveUrl(@NonNull String basePath, @NonNull String path) {

        if (!path.startsWith("http")) {
            return path.startsWith("/") ? basePath.substring(0, basePath.indexOf("/", basePath.indexOf("//") + 2)) + path
                    : basePath.substring(0, basePath.lastIndexOf("/") + 1) + path;
        }
        return path;
    }

    /**
     * 校验接口.
     *
     * @param url      master playlist的根路径 .m3u8
     * @param callback 回调接口ValidationCallback
     */
    public static void validate(@NonNull String url, @NonNull ValidationCallback callback) {

        // A rejected name is reported synchronously on the caller's thread with no network access.
        if (!isM3u8Name(url)) {
            callback.onInvalid(new IllegalArgumentException("Url is not an .m3u8"));
            return;
        }

        validateInBackground(url, callback);
    }

    /**
     * 对于链接的名字以 .m3u8 结尾
     *
     * @param url .m3u8的文件链接
     * @return 是否以 .m3u8 结尾
     */
    private static boolean isM3u8Name(@NonNull String url) {

        // Compares everything after the last dot, case-sensitively, so x.m3u8 passes while x.M3U8
        // or x.m3u8?t=1 fail; with no dot, lastIndexOf gives -1 and the whole URL is compared.
        boolean ret = PLAYLIST_EXT.equals(url.substring(url.lastIndexOf(".") + 1));
        Logger2.info(TAG, "master m3u8 name check " + (ret ? "pass: " : "failed: ") + url);
        return ret;

    }

    /**
     * 子线程异步校验
     *
     * @param url      .m3u8链接
     * @param callback 回调
     */
    private static void validateInBackground(@NonNull String url, @NonNull ValidationCallback callback) {

        // 子线程校验
        new AsyncTask<String, Void, Exception>() {

            @Override
            protected Exception doInBackground(String... params) {

                return checkMasterPlaylist(params);
            }

            // AsyncTask runs this on the main thread, so both callback methods are invoked there.
            @Override
            protected void onPostExecute(Exception reason) {

                onValidated(reason);
            }

            /**
             * 获得连接,parse
             * @param urls 第一个元素为 .m3u8 链接
             * @return 失败原因, 有效时为 null
             */
            protected Exception checkMasterPlaylist(String... urls) {

                try {
                    final URL playlistUrl = new URL(urls[0]);
                    // This first connection only confirms HTTP 200 and is closed at once, and
                    // parsePlaylist opens the master URL again to read it; a non-200 reply becomes
                    // an IOException carrying the status code and text.
                    openChecked(playlistUrl).disconnect();
                    // The shared flag must be reset before parsing, or a previous validation that
                    // met a non-matching child would leave duration checks off.
                    checkTrackDuration = true;
                    if (parsePlaylist(playlistUrl)) {
                        Logger2.info(TAG, "|-> master playlist valid");
                        return null;
                    } else {
                        // parsePlaylist reports any failure only as false, so the specific cause
                        // appears only in the log.
                        return new Exception("Unable to Parse playlist");
                    }

                } catch (IOException e) {
                    return e;
                }
            }

            protected void onValidated(Exception reason) {

                if (reason != null) {
                    // An exception with a null message is logged through toString, so its class
                    // name is still recorded.
                    Logger2.error(TAG, (reason.getMessage() == null) ? reason.toString() : reason.getMessage());
                    callback.onInvalid(reason);
                    return;
                }

                callback.onValid();
            }
        }.execute(url);
    }

    /**
     * 子播放列表的 url 校验
     *
     * @param url 子播放列表的链接
     */
    private static boolean isChildPlaylistValid(@NonNull String url) throws IOException {

        String[] parts = url.split("/");
        boolean ret = false;
        try {
            ret = Pattern.compile("(http://|https://)" + parts[2]
                    + "/i/(\\w{5,})_1@([0-9])+/index_(\\d{6,7})_av-(p|b)\\.m3u8\\?sd=10&rebase=on").matcher(url).matches();
        } catch (ArrayIndexOutOfBoundsException e) {
            // 链接中没有主机部分, 视为不匹配
        }

        // A URL outside the pattern is still accepted if a request to it returns 200, but it also
        // turns off track checks for the rest of this validation; an IOException here propagates
        // to parsePlaylist, which then returns false.
        if (!ret) {
            Logger2.info(TAG,"child m3u8 is not Akamai style");
            checkTrackDuration = false;
            HttpURLConnection httpURLConnection = NetworkUtils.openConnection(new URL(url));
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ret = true;
            }
            httpURLConnection.disconnect();
        }
        Logger2.info(TAG, "child m3u8 name check " + (ret ? "pass: " : "failed: ") + url);
        return ret;
    }

    /**
     * 打开链接
     *
     * @param playlistUrl .m3u8 的链接
     * @return 返回打开的连接
     * @throws IOException 连接失败或返回码不是 200
     */
    private static HttpURLConnection openChecked(@NonNull URL playlistUrl) throws IOException {

        final HttpURLConnection httpURLConnection = NetworkUtils.openConnection(playlistUrl);
        // On success the connection is returned still open, so the caller must disconnect it.
        if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            String errorMsg = "Server returned HTTP " + httpURLConnection.getResponseCode()
                    + " " + httpURLConnection.getResponseMessage();
            throw new IOException(errorMsg);
        }
        return httpURLConnection;
    }

    /**
     * parse m3u8 file and check its components validate
     *
     * @param playlistUrl 远程的专属的链接
     * @return 是否有效的	true:false
     */
    private static boolean parsePlaylist(@NonNull URL playlistUrl) {

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            // 打开链接
            connection = openChecked(playlistUrl);
            inputStream = connection.getInputStream();
            // ParseException and PlaylistException from parse() are caught below and turn into a
            // false result.
            PlaylistParser parser = new PlaylistParser(inputStream, Format.EXT_M3U, Encoding.UTF_8);
            // 取得m3u8文件 内容
            Playlist playlist = parser.parse();
            if (playlist.hasMasterPlaylist()) {

                MasterPlaylist masterPlaylist = playlist.getMasterPlaylist();

                Logger2.info(TAG, "|-> start parsing master playlist");

                List<PlaylistData> playlistDataList = masterPlaylist.getPlaylists();
                if (playlistDataList == null || playlistDataList.size() == 0) {
                    Logger2.info(TAG, "  |-> parse master playlist failed: no playlistData");
                    return false;
                }

                Logger2.info(TAG, "  |-> playlistDataList size = " + playlistDataList.size());
                for (PlaylistData playlistData : playlistDataList) {

                    Logger2.info(TAG, "  |-> start checking data in playlist");

                    final String uri = playlistData.getUri();
                    // A variant URI may be relative, so it is resolved against the URL of the
                    // playlist that lists it.
                    final String uriPath = resolveUrl(playlistUrl.toString(), uri);

                    // Short-circuit order matters: a variant is fetched and parsed recursively
                    // only after its URL passes isChildPlaylistValid, and the first failing
                    // variant fails the whole master.
                    if (!isChildPlaylistValid(uriPath) || !parsePlaylist(new URL(uriPath))) {
                        Logger2.info(TAG, "  |-> parse child playlist " + playlistDataList.indexOf(playlistData) + " failed");
                        return false;
                    }
                }
                Logger2.info(TAG, "  |-> parse master playlist pass: all child playlists valid");

                return true;

            } else if (playlist.hasMediaPlaylist()) {

                // 解析 mediaPlaylist
                MediaPlaylist mediaPlaylist = playlist.getMediaPlaylist();

                Logger2.info(TAG, "    |-> start parsing media playlist");

                List<TrackData> trackDataList = mediaPlaylist.getTracks();
                if (trackDataList == null) {
                    Logger2.info(TAG, "    |-> parse media playlist failed: trackDataList not valid");
                    return false;
                }

                // With checkTrackDuration off, a media playlist passes whenever its track list is
                // non-null, even if it is empty.
                if (!checkTrackDuration) {
                    Logger2.info(TAG, "      |-> parse Akamai media playlist pass: do not check tracks duration");
                    return true;
                }

                if (trackDataList.size() < 3) {
                    Logger2.info(TAG, "    |-> parse media playlist failed: trackDataList size = " + trackDataList.size());
                    return false;
                }

                Logger2.info(TAG, "    |-> trackDataList size = " + trackDataList.size());
                for (TrackData trackData : trackDataList) {

                    final int index = trackDataList.indexOf(trackData);
                    final float trackDuration = trackData.getTrackInfo().duration;
                    if (trackDuration < MIN_TRACK_DURATION) {
                        Logger2.info(TAG, "      |-> parse media playlist failed: track " + index + " duration = " + trackDuration);
                        return false;
                    }
                    Logger2.info(TAG, "      |-> parse media playlist pass: track " + index + " duration = " + trackDuration);
                }
                Logger2.info(TAG, "      |-> parse media playlist pass: all tracks duration valid");

                return true;

            } else {
                Logger2.info(TAG, "|-> parse playlist failed: not a playlist");
                return false;
            }

        } catch (IOException e) {
            // These handlers only log, then execution reaches the final return false.
            Logger2.error(TAG, (e.getMessage() == null) ? e.toString() : e.getMessage());
        } catch (PlaylistException e) {
            Logger2.error(TAG, (e.getMessage() == null) ? e.toString() : e.getMessage());
        } catch (ParseException e) {
            Logger2.error(TAG, (e.getMessage() == null) ? e.toString() : e.getMessage());
        } finally {
            // finally also runs on each return inside the try, so the stream and connection for
            // this level are released before the result goes back to the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }


    /**
     * 回调
     */
    public interface ValidationCallback {

        void onValid();

        /**
         * reason is an IllegalArgumentException for a bad name, an IOException from the first
         * connection, or a generic Exception when parsing or any check failed.
         */
        void onInvalid(Exception reason);
    }

}
