/*
 * Page descriptor with an id, a page name, a model name and a table of modules. The constructor
 * sets the three strings to empty but leaves the table null. toString lists each module row as
 * "id:label" on its own line.
 */
package com.zentavio.bean;

/**
 * 业务页面信息基类, 包括页面信息和
 * 其下模块id列表
 */
public class BasePageBean {

    public String id;
    public String pageName;
    public String modelName;
    public String[][] modulesId; //二维数组 [0]: 模块id [1]标识名称

    public BasePageBean() {
        id = "";
        pageName = "";
        modelName = "";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BasePageBean: ");
        sb.append("id=").append(id)
                .append(" modelname=").append(modelName)
                .append(" pagename=").append(pageName)
                .append(" modulesId =");
        // The table must be set before toString is called, and each row needs at least two entries
        // because indexes 0 and 1 are read.
        for (String[] aModulesId : modulesId) {
            sb.append("\n").append(aModulesId[0]).append(":").append(aModulesId[1]);
        }
        sb.append("\n");
        return sb.toString();
    }
}
