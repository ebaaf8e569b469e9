package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.support.v7.app.AppCompatActivity;

/**
 * A page that shows a unit; {@link #unit} is the descriptor it was opened with.
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    /**
     * Null when the page was started without a "unit" extra; AtyManager checks for that.
     */
    public BaseUnit unit;
}
