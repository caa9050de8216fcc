// Stand-in for the parameters that the host's other modules add to a panel: a parameter holding its members
// (id, name, parent id; a root has none), its type, its value and, for a cascade, the id of the parameter it depends on.
package quararix.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quararix.freequery.expression.MemberSetValue;
import quararix.freequery.expression.MemberValue;
import quararix.freequery.expression.NumValue;
import quararix.freequery.expression.ParamValue;
import quararix.param.IParameter;
import quararix.param.ParamType;
import quararix.util.ValueType;

public class ExampleParameter implements IParameter {
	private final String id;
	private final String name;
	private final ParamType type;
	private final boolean multSelect;
	private final String dependsOn;
	private final List<String[]> members = new ArrayList<String[]>();
	private String value;
	private String displayValue;

	public ExampleParameter(String id, String name, ParamType type, boolean multSelect, String dependsOn) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.multSelect = multSelect;
		this.dependsOn = dependsOn;
	}

	public ExampleParameter addMember(String memberId, String memberName, String parentId) {
		members.add(new String[] { memberId, memberName, parentId });
		return this;
	}

	public List<String[]> getMembers() {
		return members;
	}

	public String getDependsOn() {
		return dependsOn;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return name;
	}

	public void setValue(String value, String displayValue) {
		this.value = value;
		this.displayValue = displayValue;
	}

	/** several values of a multiple choice are joined by commas; a number is a NumValue */
	public ParamValue getParamValue() {
		if (value == null) return null;
		if (multSelect) return new MemberSetValue(Arrays.asList(value.split(",")));
		try {
			return new NumValue(Double.parseDouble(value), ValueType.INTEGER);
		} catch (NumberFormatException e) {
			return new MemberValue(value);
		}
	}

	public ParamType getParamType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public boolean hasValue() {
		return value != null;
	}

	public String getComponentDefine() {
		return null;
	}

	public boolean isMultSelect() {
		return multSelect;
	}

	public String getExtension() {
		return null;
	}
}
