// Platform stand-in: FormOperate.
package kd.bos.form.operate;

import kd.bos.dataentity.OperateOption;

public class FormOperate extends AbstractOperate {
    private final OperateOption option = new OperateOption();

    public FormOperate(String operateKey) { super(operateKey); }
    public OperateOption getOption() { return option; }
}
