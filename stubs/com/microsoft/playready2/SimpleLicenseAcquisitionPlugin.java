// Stand-in for the PlayReady SDK's SimpleLicenseAcquisitionPlugin (playready2 library): the plugin that carries a licence
// challenge to the licence server. doLicenseRequest POSTs the challenge to the server URI given by
// setLicenseServerUriOverride and returns the server's answer (also the body of an HTTP error answer); the custom data
// goes into the challenge the stand-in engine builds.
package com.microsoft.playready2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleLicenseAcquisitionPlugin implements ILicenseAcquisitionPlugin {
    private String licenseServerUri;
    private String challengeCustomData;

    public SimpleLicenseAcquisitionPlugin() {
    }

    public void setLicenseServerUriOverride(String uri) {
        licenseServerUri = uri;
    }

    public void setChallengeCustomData(String customData) {
        challengeCustomData = customData;
    }

    @Override
    public String getChallengeCustomData() {
        return challengeCustomData;
    }

    /**
     * playReadySoapRequestHeaders holds the request headers as "Name: value" lines.
     */
    @Override
    public byte[] doLicenseRequest(byte[] challenge, String playReadySoapRequestHeaders) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(licenseServerUri).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (String header : playReadySoapRequestHeaders.split("\r\n")) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(challenge);
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + licenseServerUri);
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                response.write(buffer, 0, n);
            }
            in.close();
            return response.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
