package polar.ble.listener;

import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;

import app.ble.BleError;

import java.util.List;

/**
 * Receives found sensors as BaseSensorModel lists, changes in pairing state, and BLE errors.
 */
public interface SensorListener
{
    void onSensorsFound(List<BaseSensorModel> sensors);

    void onPairingChanged(final PairingState pairingState);

    void onError(final BleError status);
}
