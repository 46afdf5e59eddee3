package taltevia.model;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * A comment on a network item: its author's name and picture, its text and when it was written.
 */
public class NetworkItemModel extends BaseModel {
    public String name;
    public String profileImg;
    public String comment;
    public String created;
}
