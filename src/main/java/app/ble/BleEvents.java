package app.ble;

/**
 * Results of the GATT operations run against a monitor, one enum per kind of operation.
 */
public final class BleEvents {

    /**
     * Only a holder for the event enums and the listener; never instantiated.
     */
    private BleEvents() {
    }

    public enum ServicesEvent { Discovered, Failed }

    public enum ConnectEvent { Connected, Disconnected, Failed }

    public enum ReadEvent { Read, Failed }

    public enum NotifyEvent { Enabled, Changed, Failed }

    public enum WriteEvent { Written, Failed }

    /**
     * Told the outcome of each operation.
     */
    public interface Listener {
        /**
         * Each call carries one operation's outcome; every enum has Failed for an operation that
         * did not succeed.
         */
        void onServicesEvent(ServicesEvent task);

        void onConnectEvent(ConnectEvent task);

        void onReadEvent(ReadEvent task);

        void onNotifyEvent(NotifyEvent task);

        void onWriteEvent(WriteEvent task);
    }
}
