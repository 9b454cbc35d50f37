package unnamed;

import java.util.List;

public class DepartmentListModel {

    @tm2("name")
    public String name;
    @tm2("slug")
    public String slug;
    /**
     * Starts as null, not an empty list, until assigned.
     */
    @tm2("departments")
    public List<DepartmentListModel.Department> departments = null;

    /**
     * This is a non-static inner class, so each Department needs an enclosing DepartmentListModel
     * instance.
     */
    public class Department {

        @tm2("pk")
        public Integer pk;
        @tm2("name")
        public String name;
        @tm2("slug")
        public String slug;

    }
}
