package polar.ble.callback.impl;

import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;

import polar.ble.listener.PairingState;
import polar.ble.listener.SensorListener;

import app.ble.BleError;

import java.util.List;

/**
 * Every SensorListener callback is an empty method, so a listener of this type discards found
 * sensors, pairing changes and errors.
 */
public class NoOpSensorListener implements SensorListener {

    @Override
    public void onSensorsFound(List<BaseSensorModel> sensors) {

    }

    @Override
    public void onPairingChanged(PairingState pairingState) {

    }

    @Override
    public void onError(BleError status) {

    }
}
