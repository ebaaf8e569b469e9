package cn.net.eldatia.liantigou.finance;

/**
 * What the tests do to reach the main screen as a user would: the portal's try link (a tourist),
 * then the first subject choice.
 */
public class Main {

    /** From a started app on the portal: a tourist with the subject 初级会计实务, on home under the welcome popups. */
    public static void firstHome(AppHost host) {
        // The taps go in this order because each one finds its text on the screen the previous tap
        // opened: category, then level, then subject.
        host.tap("先随便看看");
        host.tap("tv_topbar_title");
        host.tap("会计职称");
        host.tap("初级会计");
        host.tap("初级会计实务");
    }

    /** As firstHome, with the welcome popups closed. */
    public static void home(AppHost host) {
        firstHome(host);
        // Back is pressed until no popup is left. A back with no dialog open would bring up the
        // leave prompt on home.
        while (host.dialog() != null) {
            host.back();
        }
    }

    /** From home: the free course 初级会计公开课 claimed and its cache button tapped (its two lessons start downloading). */
    public static void cacheTheFreeCourse(AppHost host) {
        host.tap("课程");
        host.tap("初级会计公开课");
        host.tap("免费领取");
        host.tap("进入课程");
        host.tap("缓存");
    }
}
