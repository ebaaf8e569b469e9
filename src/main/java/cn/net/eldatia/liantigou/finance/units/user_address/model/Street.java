/*
 * Plain record of an id, a code and a name, all public.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.model;

public class Street {

    public int id;
    public String code;
    public String name;

}
