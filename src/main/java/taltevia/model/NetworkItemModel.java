package taltevia.model;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Carries no fields of its own; everything it holds comes from BaseModel.
 */
public class NetworkItemModel extends BaseModel {
}
