package polar.ble.listener;

/**
 * Pairing progress as reported through SensorListener.onPairingChanged.
 */
public enum PairingState
{
    Connected,
    Pairing;

    PairingState()
    {
    }
}
