/*
 * Runnable that defers ending a ConfigLoader's work: running it calls finish on the loader passed
 * to the constructor.
 */
package network;

import request.RequestCallback;

public final class ConfigFinishTask implements Runnable {
    public final ConfigLoader service;

    public ConfigFinishTask(ConfigLoader service, RequestCallback callback) {
        this.service = service;
    }


    @Override
    public final void run() {
        ConfigLoader service = this.service;
        service.finish();
    }
}
