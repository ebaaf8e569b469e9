/*
 * Holds a question set's number and image, both as strings.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

public class HomeQuestionSetBean {

    public String no;
    public String img;
}
