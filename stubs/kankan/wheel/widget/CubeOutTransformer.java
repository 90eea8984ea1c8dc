// Stand-in for the wheel library's page animation (kankan.wheel.widget.CubeOutTransformer): pages turn
// like the outer faces of a cube.
package kankan.wheel.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
