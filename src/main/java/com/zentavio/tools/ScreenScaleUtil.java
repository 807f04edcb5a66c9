package com.zentavio.tools;

/**
 * 按640px/720px的基准对数值进行屏幕适配缩放
 * <pre>
 *     ScreenScaleUtil.initScreenSize(screenWidth, screenHeight);
 * </pre>
 * 使用前需先调用 initScreenSize 传入屏幕宽高
 */

public class ScreenScaleUtil {

    /**
     * -1 marks "not initialised". Before initScreenSize, the scale methods use -1, so
     * scaleHeight640(640) returns -1.
     */
    private static int screenWidthPx = -1;  //屏幕宽

    private static int screenHeightPx = -1;  //屏幕高

    /**
     * This is set only by getScreenWidthScale. Until then it is 0, and getModuleHeight returns 0.
     */
    private static double screenWidthScale; //手机屏幕宽度相对于640的缩放比例

    /**
     * 该接口获得的banner大小为满屏缩放，合理的高度
     *
     * @param width   模块的宽
     * @param padding 模块容器宽padding值
     * @return moduleHeight
     */
    public static int getModuleHeight(int width, float padding) {

        // For example, width 640, padding 20 on a 720 screen (scale 1.125): moduleWidth = 600, and
        // height = (int)(600 * 337.5 / 337) = 600.
        float moduleWidth = getModuleWidth(width, padding);//得到模块的宽
        int moduleHeight = (int) (moduleWidth * (screenWidthScale * 300 / 337));//这里非常奇怪,为什么要乘以屏幕宽度的缩放比例,
        DebugLog.logLongInfo("hhh", "moduleHeightin640screenWidth---" + moduleWidth);
        DebugLog.logLongInfo("hhh", "screenWidthScaleValue---" + screenWidthScale);
        DebugLog.logLongInfo("hhh", "getModuleHeight--->moduleHeight---" + moduleHeight);
        return moduleHeight;
    }

    /**
     * 该接口获得的Module的宽度可以很方便确定Host宽度
     *
     * @param moduleWidth 模块的宽
     * @param padding     模块容器宽padding值
     */
    public static float getModuleWidth(int moduleWidth, float padding) {
        // Shrinks the width by the padding on both sides of a 640 layout. For example, 640 with
        // padding 20 gives 640 * 600 / 640 = 600.
        return (float) (moduleWidth * (640 - padding * 2) / 640D);
    }

    /**
     * 校正value在不同尺寸屏幕的显示比例(非结果1加)，比如是640px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value 640px的屏幕下的数值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleWidth640(int value) {

        return (int) (screenHeightPx * value / 640D);
    }

    /**
     * 校正value在不同尺寸屏幕的显示比例，比如是640px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value  640px的屏幕下的数值
     * @param height 需要缩放的height值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleHeightBy640(int value, int height) {
        // value must not be 0, or the integer division throws ArithmeticException. The scaled
        // value is truncated before the multiply. For example, on a 720-wide screen, value 100 and
        // height 50 give 112 * 50 / 100 = 56.
        return scaleHeight640(value) * height / value;
    }

    /**
     * 校正value在不同尺寸屏幕的显示比例(非结果1加)，比如是640px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value 640px的屏幕下的数值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleHeight640(int value) {

        return (int) (screenWidthPx * value / 640D);
    }


    /**
     * 校正value在不同尺寸屏幕的显示比例(非结果1加)，比如是720px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value 720px的屏幕下的数值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleWidth720(int value) {

        return (int) (screenHeightPx * value / 720D);
    }

    /**
     * 校正value在不同尺寸屏幕的显示比例，比如是720px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value  720px的屏幕下的数值
     * @param height 需要缩放的height值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleHeightBy720(int value, int height) {
        // value must not be 0, or the integer division throws ArithmeticException.
        return scaleHeight720(value) * height / value;
    }


    /**
     * 校正value在不同尺寸屏幕的显示比例(非结果1加)，比如是720px的屏幕，相对于当前的屏幕，数值是多少
     *
     * @param value 720px的屏幕下的数值
     * @return value 转换为相同比例屏幕上的数值
     */
    public static int scaleHeight720(int value) {

        return (int) (screenWidthPx * value / 720D);
    }

    /**
     * 获取屏幕相对于640屏幕的比例
     */
    public static double getScreenWidthScale(int screenWidth) {
        DebugLog.logLongInfo("hhh", "getScreenWidthScale---" + screenWidth);
        // Besides returning the ratio, this caches it for getModuleHeight. For example, 720 / 640
        // = 1.125.
        screenWidthScale = screenWidth / 640D;
        DebugLog.logLongInfo("hhh", "screenWidth/640---" + screenWidthScale);
        return screenWidthScale;
    }


    /**
     * Only the first call takes effect. Later calls, for example after a rotation, are ignored.
     */
    public static void initScreenSize(int screenWidth, int screenHeight) {
        if (screenWidthPx != -1) {
            return;
        }

        ScreenScaleUtil.screenWidthPx = screenWidth;
        ScreenScaleUtil.screenHeightPx = screenHeight;
    }


}
