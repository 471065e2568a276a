// Stand-in for the PlayReady SDK's ILicenseAcquisitionPlugin (playready2 library): what the player's engine asks to
// take its licence challenge to the server.
package com.microsoft.playready2;

public interface ILicenseAcquisitionPlugin {
    String getChallengeCustomData();

    byte[] doLicenseRequest(byte[] challenge, String playReadySoapRequestHeaders) throws Exception;
}
