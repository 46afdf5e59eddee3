/*
 * Declares a BaseModel subclass with a two-string constructor and no fields of its own.
 */
package app.model;

import com.privonex.health.hppatient.controller.BaseModel;

public class SimpleModel extends BaseModel {

    public SimpleModel(String name, String tailoredPlan) {
    }
}
