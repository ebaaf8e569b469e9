/*
 * Shows a single image full screen with zoom support. The image address arrives as the "imageUrl"
 * intent extra and is loaded by Glide into a PhotoView. Tapping outside the photo closes the
 * screen.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {


    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;
    @BindView(R.id.iv_pic)
    PhotoView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Using the application context means the load is tied to the app's lifecycle rather than
        // to this activity's.
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);
        // Only taps outside the picture close the page; taps on the picture itself are left to
        // PhotoView.
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });
    }
}
