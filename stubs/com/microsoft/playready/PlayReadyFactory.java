// Stand-in for the PlayReady SDK's factory (playready library), the IPlayReadyFactory the project makes. Its licence
// acquirer is a plain stand-in of the DRM engine: on its own thread it builds a challenge (the stand-in's own form, not
// PlayReady's) with the content header and the plugin's custom data, has the plugin take it to the licence server, and
// then refuses whatever comes back, as it has no keys to bind a licence to: the task ends with a DrmException
// (LICENSE_NOT_ACQUIRED). A failed request ends the task with the plugin's exception.
package com.microsoft.playready;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PlayReadyFactory implements IPlayReadyFactory {
    private static final String REQUEST_HEADERS = "Content-Type: text/xml; charset=utf-8";

    @Override
    public ILicenseAcquirer createLicenseAcquirer() {
        return new LicenseAcquirer();
    }

    private static class LicenseAcquirer implements ILicenseAcquirer {
        private SimpleLicenseAcquisitionPlugin plugin;

        @Override
        public void setLicenseAcquisitionPlugin(SimpleLicenseAcquisitionPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public ILicenseAcquisitionTask acquireLicense(final String contentHeader) {
            final SimpleLicenseAcquisitionPlugin requestPlugin = plugin;
            LicenseAcquisitionTask task = new LicenseAcquisitionTask(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    String challenge = "<LicenseChallenge><ContentHeader>" + escape(contentHeader)
                            + "</ContentHeader><CustomData>" + escape(requestPlugin.getChallengeCustomData())
                            + "</CustomData></LicenseChallenge>";
                    byte[] response = requestPlugin.doLicenseRequest(challenge.getBytes("UTF-8"), REQUEST_HEADERS);
                    throw new DrmException(DrmException.LICENSE_NOT_ACQUIRED, "licence refused ("
                            + response.length + " bytes answered): the stand-in binds no licence", null);
                }
            });
            new Thread(task, "LicenseAcquisition").start();
            return task;
        }
    }

    private static class LicenseAcquisitionTask extends FutureTask<Void> implements ILicenseAcquisitionTask {
        private final List<ILicenseAcquirerListener> listeners = new ArrayList<ILicenseAcquirerListener>();

        LicenseAcquisitionTask(Callable<Void> callable) {
            super(callable);
        }

        @Override
        public void addLicenseAcquirerListener(ILicenseAcquirerListener listener) {
            synchronized (listeners) {
                if (!isDone()) {
                    listeners.add(listener);
                    return;
                }
            }
            listener.onAcquireLicenseCompleted(this);
        }

        @Override
        protected void done() {
            List<ILicenseAcquirerListener> toTell;
            synchronized (listeners) {
                toTell = new ArrayList<ILicenseAcquirerListener>(listeners);
                listeners.clear();
            }
            for (ILicenseAcquirerListener listener : toTell) {
                listener.onAcquireLicenseCompleted(this);
            }
        }
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
