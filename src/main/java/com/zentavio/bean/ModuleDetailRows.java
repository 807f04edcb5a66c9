/*
 * Wraps a list of Module_Detail rows with a getter, a setter and a toString that prints the list.
 */
package com.zentavio.bean;

import java.util.List;

public class ModuleDetailRows {
    public List<Module_Detail> moduleDetailRows;

    public List<Module_Detail> getModuleDetailRows() {
        return moduleDetailRows;
    }

    public void setModuleDetailRows(List<Module_Detail> moduleDetailRows) {
        this.moduleDetailRows = moduleDetailRows;
    }

    /**
     * Prints the list through its own toString, or the word null when it was never set.
     */
    @Override
    public String toString() {
        return "ModuleDetailRows{"
                +
                "moduleDetailRows=" + moduleDetailRows
                +
                '}';
    }
}
