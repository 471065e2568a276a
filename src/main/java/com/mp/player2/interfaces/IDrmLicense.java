/*
 * Contract for acquiring or deleting a DRM license, with custom data supplied through
 * setCustomData. The outcome is reported to an ILicenseAcquirerListener as an ELicenseStatus.
 */
package com.mp.player2.interfaces;

public interface IDrmLicense {
	enum ELicenseStatus {
		eLicenseAvailable,
		eNoLicense,
		eNetworkError,
		eUnKnownError,
	}

	void acquireLicense();

	void deleteLicense();

	void setCustomData (String customData);

	interface ILicenseAcquirerListener {
		void onAcquireLicenseCompleted(ELicenseStatus status);
	}
}
