// Stand-in for the decision panel's page parameter: its value is kept apart, read through getPvalue and getPdisplayValue.
package quararix.decisionpanel.parameter;

import quararix.example.ExampleParameter;
import quararix.param.ParamType;

public class OutputPageParameter extends ExampleParameter {
	private String pvalue;
	private String pdisplayValue;

	public OutputPageParameter(String id, String name) {
		super(id, name, ParamType.DP, false, null);
	}

	@Override
	public void setValue(String value, String displayValue) {
		this.pvalue = value;
		this.pdisplayValue = displayValue;
	}

	public String getPvalue() {
		return pvalue;
	}

	public String getPdisplayValue() {
		return pdisplayValue;
	}
}
