/*
 * Exercises ParameterPanelService and its panels against the two example providers. Each test
 * opens a fresh panel holding three parameters that cascade region to shop to product. It then
 * checks values, standby lists, defaults, trees, cascades and OLAP member paging, both through the
 * service's calls keyed by client id and through the panel's own methods. The service is a
 * singleton, so the setup installs a new state module and registers the providers again before
 * every test.
 */
package quararix.param;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import quararix.QuararixException;
import quararix.decisionpanel.parameter.OutputPageParameter;
import quararix.example.ExampleParameter;
import quararix.example.ExampleValueProvider;
import quararix.state.MemoryStateModule;

public class ParameterPanelServiceTest {
	/**
	 * One instance is shared by every test, so anything a test must rely on is set up again in
	 * openPanel.
	 */
	private final ParameterPanelService service = ParameterPanelService.getInstance();
	private IParameterPanel panel;
	private String clientId;

	@Before
	public void openPanel() {
		service.setStateModule(new MemoryStateModule());
		// OLTP and OLAP get providers here but PAGE gets none, which aTypeWithNoProviderIsRefused
		// depends on.
		service.registerProvider(ParamType.OLTP, ExampleValueProvider.class);
		service.registerProvider(ParamType.OLAP, ExampleValueProvider.Olap.class);
		panel = service.openParameterPanel();
		clientId = panel.getClientId();
		// a child before its parent, so the standby tree is built from rows out of order
		panel.addParameter(new ExampleParameter("region", "地区", ParamType.OLTP, false, null)
				.addMember("SZ", "深圳", "GD").addMember("CN", "中国", null).addMember("GD", "广东", "CN").addMember("US", "美国", null));
		// Shop allows several values and depends on region; product below is an OLAP parameter
		// with several values that depends on shop, with the tree All > Drink > Milk and All >
		// Food.
		panel.addParameter(new ExampleParameter("shop", "门店", ParamType.OLTP, true, "region")
				.addMember("S1", "一店", null).addMember("S2", "二店", null).addMember("S3", "三店", null));
		panel.addParameter(new ExampleParameter("product", "产品", ParamType.OLAP, true, "shop")
				.addMember("All", "全部", null).addMember("Drink", "饮料", "All").addMember("Milk", "牛奶", "Drink").addMember("Food", "食品", "All"));
	}

	private static List<String> row(String... values) {
		return Arrays.asList(values);
	}

	/**
	 * Passes only when the call throws QuararixException with exactly this message. The
	 * AssertionError from fail() is not caught, so a call that returns normally fails the test,
	 * and so does any other exception type.
	 */
	private void assertFails(Runnable call, String message) {
		try {
			call.run();
			fail();
		} catch (QuararixException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void panelIsKeptInTheSessionUntilClosed() {
		assertSame(panel, service.getParameterPanel(clientId));
		panel.close();
		assertNull(service.getParameterPanel(clientId));
		// Once the panel is closed, a service call with its client id throws instead of returning
		// an empty result.
		assertFails(() -> service.getParamStandbyValue(clientId, "shop"), "参数面板已失效，请重新登录");
	}

	@Test
	public void valuesAreSetAndRead() {
		assertTrue(service.setParamValue(clientId, "region", "SZ", "深圳"));
		assertArrayEquals(new String[] { "SZ", "深圳" }, service.getParameterValue(clientId, "region"));
		assertTrue(panel.hasParameterValue("region"));
		assertFalse(panel.hasParameterValue("shop"));
		// The multiple-choice value is split on commas, so "S1,S2" reads back as the list [S1,
		// S2].
		service.setParamValue(clientId, "shop", "S1,S2", "一店,二店");
		assertEquals(row("S1", "S2"), panel.getParamValues().get("shop").getValue());
		// Each parameter prints as id:value;, and the unset product prints null. The expected
		// order is the panel's own order, not the order the parameters were added in.
		assertEquals("product:null;shop:S1,S2;region:SZ;", panel.getParamValuesAsString());

		ExampleParameter count = new ExampleParameter("count", "数量", ParamType.OLTP, false, null);
		// "3" on a single-choice parameter parses as a double, so it becomes a NumValue and prints
		// as 3.0.
		count.setValue("3", "3");
		panel.addParameter(count);
		assertTrue(panel.getParamValuesAsString().contains("count:3.0;"));

		// OutputPageParameter keeps its value in its own fields and leaves getValue null, so this
		// checks that the service still returns [value, display] for it.
		panel.addParameter(new OutputPageParameter("page", "页面"));
		service.setParamValue(clientId, "page", "2024", "2024年");
		assertArrayEquals(new String[] { "2024", "2024年" }, service.getParameterValue(clientId, "page"));
	}

	@Test
	public void aTypeWithNoProviderIsRefused() {
		panel.addParameter(new ExampleParameter("p", "页", ParamType.PAGE, false, null));
		// The message names the type that has no provider.
		assertFails(() -> panel.getParamStandbyValue("p"), "参数类型没有注册参数提供者: PAGE");
	}

	@Test
	public void listValuesAndDefaults() {
		// Every member, in the order it was added, as [id, name].
		List<ArrayList<String>> standby = service.getParamStandbyValue(clientId, "shop");
		assertEquals(Arrays.asList(row("S1", "一店"), row("S2", "二店"), row("S3", "三店")), standby);
		assertEquals(standby, panel.getParameterStandByValue("shop"));
		// The default is the first member that has no parent. SZ was added first but has parent
		// GD, so the default is CN.
		assertEquals(row("CN", "中国"), service.getParamDefaultValue(clientId, "region"));
		panel.setParamCurrentValueFromDefaultValue(panel.getParameter("region"));
		assertArrayEquals(new String[] { "CN", "中国" }, service.getParameterValue(clientId, "region"));
	}

	@Test
	public void treeValues() {
		// Roots are the members with a null parent. The third column tells whether any member
		// names the row as its parent: CN has GD, and US has none.
		assertEquals(Arrays.asList(row("CN", "中国", "true", null), row("US", "美国", "false", null)), service.getParamRootValue(clientId, "region"));
		assertEquals(Arrays.asList(row("GD", "广东", "true", "CN")), service.getParamChildValue(clientId, "region", "name", "CN"));
		// Unlike getParamChildValue, this call gives null rather than an empty list for the leaf
		// US.
		assertNull(service.getParamChildValueWS(clientId, "region", "name", "US"));
		// The JSON nests all descendants of CN. A node with children carries them as a fourth
		// element, and a leaf has only three elements.
		assertEquals("[[\"GD\",\"广东\",\"true\",[[\"SZ\",\"深圳\",\"false\"]]]]", service.getParamAllChildrenValue(clientId, "region", "name", "CN"));
		assertEquals(4, service.getParamTreeStandByValue(clientId, "region").size());
		// The whole tree comes out in order even though SZ was added before its parent GD.
		assertEquals("[[\"CN\",\"中国\",\"true\",[[\"GD\",\"广东\",\"true\",[[\"SZ\",\"深圳\",\"false\"]]]]],[\"US\",\"美国\",\"false\"]]",
				service.getParamTreeFromStandByValue(clientId, "region"));
		// The keyword is matched against member names, so 深 finds only 深圳, which is returned with
		// its parent GD.
		assertEquals(Arrays.asList(row("SZ", "深圳", "false", "GD")), service.searchTreeParamValueByKeyword(clientId, "region", "地区", "深"));
	}

	@Test
	public void cascades() {
		assertEquals(row("shop"), service.getRelatedOutputParameterIdList(clientId, "region"));
		// the panel's OLAP provider, once made, adds its own parameters that depend on an OLTP one
		assertEquals(row(), service.getRelatedOutputParameterIdList(clientId, "shop"));
		// Called only to make the OLAP provider; the result is ignored.
		service.getOlapParamDefaultValue(clientId, "product");
		assertEquals(row("product"), service.getRelatedOutputParameterIdList(clientId, "shop"));
		// Follows the chain: region gives shop, and shop gives product.
		assertEquals(row("shop", "product"), service.getIterationRelatedOutputParameterIdList(clientId, "region"));
		List<String> sorted = new ArrayList<String>();
		for (IParameter p : service.getSortOutputParameterList(clientId)) {
			sorted.add(p.getId());
		}
		// Each parameter comes after the one it depends on.
		assertEquals(row("region", "shop", "product"), sorted);

		panel.addParameter(new ExampleParameter("APPARAM.year", "年", ParamType.OLTP, false, null).addMember("2024", "2024", null));
		panel.addParameter(new ExampleParameter("month", "月", ParamType.OLTP, false, "APPARAM.year"));
		// Month depends on APPARAM.year, yet the expected list is empty for this APPARAM-prefixed
		// id.
		assertEquals(row(), service.getRelatedOutputParameterIdList(clientId, "APPARAM.year"));
	}

	@Test
	public void olapMembers() {
		assertEquals(Arrays.asList(row("All", "全部")), service.getOlapParamDefaultValue(clientId, "product"));
		// The filter 品 matches the name 食品 only. The page starts at 0 and takes at most 10 rows.
		assertEquals(Arrays.asList(row("Food", "食品")), service.searchOlapParamValue(clientId, "product", "品", 0, 10));
		// A null filter keeps all four members (All, Drink, Milk, Food). Starting at 1 and taking
		// 2 gives Drink and Milk.
		assertEquals(Arrays.asList(row("Drink", "饮料"), row("Milk", "牛奶")), service.searchOlapParamValue(clientId, "product", null, 1, 2));
		// The children of All are Drink and Food. Starting at 1 leaves only Food, which has no
		// children.
		assertEquals(Arrays.asList(row("Food", "食品", "false", "All")), service.getOlapParamMemberChildren(clientId, "product", "h", "All", 1, 5));
		assertEquals(Arrays.asList(row("All", "全部", "true", null)), service.getOlapParamHierarchyRootMembers(clientId, "product", "h", "1", 0, 5));
		// Level 1 is All, level 2 is Drink and Food, and level 3 is Milk.
		assertEquals(Arrays.asList(row("Milk", "牛奶", "false", "Drink")), service.getOlapParamLevelMembers(clientId, "product", "h", "3", 0, 5));
	}
}
