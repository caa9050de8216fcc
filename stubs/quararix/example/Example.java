// The start: it does the host platform's part. It makes the H2 repository database, runs the module's upgrade
// tasks on it, wires ParameterPanelService with the state and DAO stand-ins, activates it, registers the
// stand-in value provider, then opens a panel, adds parameters and prints what a few service calls return.
package quararix.example;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import quararix.param.IParameterPanel;
import quararix.param.ParamType;
import quararix.param.ParameterPanelService;
import quararix.param.upgrade.UpgradeTask_0_0_1;
import quararix.param.upgrade.UpgradeTask_New;
import quararix.repository.DAOModule;
import quararix.state.IStateModule;
import quararix.state.MemoryStateModule;
import quararix.state.User;
import quararix.util.DBType;

public class Example {

	public static ParameterPanelService start(IStateModule stateModule, DAOModule daoModule) throws SQLException {
		try (Connection conn = daoModule.getConnection()) {
			new UpgradeTask_New().doUpgrade(conn, DBType.H2);
			new UpgradeTask_0_0_1().doUpgrade(conn, DBType.H2);
		}
		ParameterPanelService service = ParameterPanelService.getInstance();
		service.setStateModule(stateModule);
		service.setDaoModule(daoModule);
		service.activate();
		service.registerProvider(ParamType.OLTP, ExampleValueProvider.class);
		service.registerProvider(ParamType.OLAP, ExampleValueProvider.Olap.class);
		return service;
	}

	public static void main(String[] args) throws SQLException {
		MemoryStateModule stateModule = new MemoryStateModule();
		stateModule.setCurrentUser(new User("admin"));
		DAOModule daoModule = new DAOModule();
		ParameterPanelService service = start(stateModule, daoModule);

		IParameterPanel panel = service.openParameterPanel();
		panel.addParameter(new ExampleParameter("region", "地区", ParamType.OLTP, false, null)
				.addMember("CN", "中国", null).addMember("GD", "广东", "CN").addMember("SZ", "深圳", "GD")
				.addMember("GZ", "广州", "GD").addMember("BJ", "北京", "CN").addMember("US", "美国", null));
		panel.addParameter(new ExampleParameter("shop", "门店", ParamType.OLTP, true, "region")
				.addMember("S1", "深圳一店", null).addMember("S2", "广州一店", null));
		panel.addParameter(new ExampleParameter("product", "产品", ParamType.OLAP, true, "shop")
				.addMember("[Product].[All]", "全部产品", null).addMember("[Product].[Drink]", "饮料", "[Product].[All]"));
		String clientId = panel.getClientId();

		System.out.println("standby values of shop: " + service.getParamStandbyValue(clientId, "shop"));
		System.out.println("tree of region: " + service.getParamTreeFromStandByValue(clientId, "region"));
		System.out.println("all children of CN: " + service.getParamAllChildrenValue(clientId, "region", "name", "CN"));
		System.out.println("members of product with 饮: " + service.searchOlapParamValue(clientId, "product", "饮", 0, 10));
		System.out.println("parameters related to region: " + service.getIterationRelatedOutputParameterIdList(clientId, "region"));
		System.out.println("sorted: " + service.getSortOutputParameterList(clientId).stream().map(p -> p.getId()).toList());
		service.setParamValue(clientId, "region", "SZ", "深圳");
		service.setParamValue(clientId, "shop", "S1,S2", "深圳一店,广州一店");
		System.out.println("value of region: " + Arrays.toString(service.getParameterValue(clientId, "region")));
		System.out.println("values: " + panel.getParamValuesAsString());
		service.saveUserParamInfo("report1", "我的参数", panel.getParamValuesAsString());
		System.out.println("saved parameter set of report1: " + service.getUserParamInfo("report1"));
		panel.close();
		daoModule.close();
	}
}
