// Platform stand-in: BillShowParameter.
package kd.bos.bill;

import kd.bos.form.FormShowParameter;

public class BillShowParameter extends FormShowParameter {
    public Object pkId;

    public void setPkId(Object pkId) { this.pkId = pkId; }
}
