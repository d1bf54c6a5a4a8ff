// Base of the form plug-ins.
package kd.occ.ocbase.formplugin.base;

import kd.bos.form.plugin.AbstractFormPlugin;

public class OcbaseFormPlugin extends AbstractFormPlugin {

	/**
	 * 表单数据模型的实体标识
	 */
	protected String getModelName() {
		return this.getModel().getDataEntity().getDataEntityType().getName();
	}
}
