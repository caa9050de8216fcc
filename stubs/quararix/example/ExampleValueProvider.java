// Stand-in for the value providers that the host's other modules register: every answer is computed from the
// members of an ExampleParameter. Root and child rows are [id, name, "true"/"false" (has children), parent id],
// list and OLAP rows [id, name], tree standby rows [id, value, display, parent id]. Registered for OLTP, and as Olap for OLAP.
package quararix.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import quararix.param.IParamValueProvider;
import quararix.param.IParameter;
import quararix.param.IParameterPanel;
import quararix.param.ParamType;

public class ExampleValueProvider implements IParamValueProvider {
	private final ParamType type;
	private IParameterPanel panel;

	public ExampleValueProvider() {
		this(ParamType.OLTP);
	}

	protected ExampleValueProvider(ParamType type) {
		this.type = type;
	}

	public static class Olap extends ExampleValueProvider {
		public Olap() {
			super(ParamType.OLAP);
		}
	}

	public void init(IParameterPanel panel) {
		this.panel = panel;
	}

	public void close() {
	}

	private static List<String[]> members(IParameter param) {
		return ((ExampleParameter) param).getMembers();
	}

	private static ArrayList<String[]> children(IParameter param, String parentId) {
		ArrayList<String[]> result = new ArrayList<String[]>();
		for (String[] m : members(param)) {
			if (Objects.equals(m[2], parentId)) result.add(m);
		}
		return result;
	}

	private static ArrayList<ArrayList<String>> nodeRows(IParameter param, List<String[]> nodes) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (String[] m : nodes) {
			rows.add(new ArrayList<String>(Arrays.asList(m[0], m[1], "" + !children(param, m[0]).isEmpty(), m[2])));
		}
		return rows;
	}

	private static ArrayList<ArrayList<String>> valueRows(List<String[]> nodes) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (String[] m : nodes) {
			rows.add(new ArrayList<String>(Arrays.asList(m[0], m[1])));
		}
		return rows;
	}

	private static <R> ArrayList<R> page(List<R> rows, int from, int count) {
		int start = Math.min(Math.max(from, 0), rows.size());
		return new ArrayList<R>(rows.subList(start, Math.min(rows.size(), start + count)));
	}

	/** the default value is the first root member */
	public ArrayList<String> getParamDefaultValue(IParameter param) {
		ArrayList<ArrayList<String>> rows = getOlapParamDefaultValue(param);
		return rows.isEmpty() ? new ArrayList<String>() : rows.get(0);
	}

	public ArrayList<ArrayList<String>> getOlapParamDefaultValue(IParameter param) {
		return page(valueRows(children(param, null)), 0, 1);
	}

	public ArrayList<ArrayList<String>> getParamRootValue(IParameter param) {
		return nodeRows(param, children(param, null));
	}

	public ArrayList<ArrayList<String>> getParamStandbyValue(IParameter param) {
		return valueRows(members(param));
	}

	public ArrayList<ArrayList<String>> getParamChildValue(IParameter param, String field, String level) {
		return nodeRows(param, children(param, level));
	}

	/** the panel's parameters of this provider's type that depend on the given one */
	public List<String> getRelatedOutputParameterIdList(IParameter param) {
		List<String> result = new ArrayList<String>();
		for (IParameter p : panel.getParams().values()) {
			if (p.getParamType() == type && param.getId().equals(((ExampleParameter) p).getDependsOn())) result.add(p.getId());
		}
		return result;
	}

	public void setParamCurrentValueFromDefaultValue(IParameter param) {
		ArrayList<String> value = getParamDefaultValue(param);
		if (!value.isEmpty()) param.setValue(value.get(0), value.get(1));
	}

	private static List<String[]> search(IParameter param, Object keyword) {
		List<String[]> result = new ArrayList<String[]>();
		for (String[] m : members(param)) {
			if (keyword == null || m[1].contains(keyword.toString())) result.add(m);
		}
		return result;
	}

	public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(IParameter param, String parameterALiasName, String keyword) {
		return nodeRows(param, search(param, keyword));
	}

	public ArrayList<ArrayList<String>> searchOlapParamValue(IParameter param, Object filter, int from, int size) {
		return page(valueRows(search(param, filter)), from, size);
	}

	public ArrayList<ArrayList<String>> getParamTreeStandByValue(IParameter param) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (String[] m : members(param)) {
			rows.add(new ArrayList<String>(Arrays.asList(m[0], m[0], m[1], m[2])));
		}
		return rows;
	}

	public List<List<String>> getOlapParamMemberChildren(IParameter param, String hierarchyId, String memberName, int from, int to) {
		return new ArrayList<List<String>>(page(nodeRows(param, children(param, memberName)), from, to));
	}

	public List<List<String>> getOlapParamHierarchyRootMembers(IParameter param, String hierarchyId, String levelName, int from, int to) {
		return new ArrayList<List<String>>(page(nodeRows(param, children(param, null)), from, to));
	}

	/** the members of a level, the roots being level 1 */
	public List<List<String>> getOlapParamLevelMembers(IParameter param, String hierarchyId, String levelName, int from, int to) {
		List<String[]> level = children(param, null);
		for (int i = 1; i < Integer.parseInt(levelName); i++) {
			List<String[]> next = new ArrayList<String[]>();
			for (String[] m : level) {
				next.addAll(children(param, m[0]));
			}
			level = next;
		}
		return new ArrayList<List<String>>(page(nodeRows(param, level), from, to));
	}
}
