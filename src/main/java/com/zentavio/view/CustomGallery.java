package com.zentavio.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 自定义的Gallery：中间的子项按原比例显示，两侧的子项缩小显示
 */
public class CustomGallery extends Gallery {

	/**
	 * Shared by every child transform; save() and restore() keep its state from carrying over
	 * between children.
	 */
	private Camera camera = new Camera();

	/**
	 * Static, so setSize on any instance changes the centre test and the scale pivot for every
	 * CustomGallery.
	 */
	public static int galleryWidth, galleryHeight; // 自定义的Gallery的宽和高
	public static final float sideScale = 0.9f; // 两侧ImageView的缩放比例

	/**
	 * 传入自定义的Gallery的宽和高
	 * 
	 * @param galleryWidth
	 *            Gallery的宽
	 * @param galleryHeight
	 *            Gallery的高
	 */
	public void setSize(int galleryWidth, int galleryHeight) {
		this.galleryWidth = galleryWidth;
		this.galleryHeight = galleryHeight;
	}

	public CustomGallery(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true); // 允许使用Transformation类去对子项做转换
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	/**
	 * 注释：在视图被绘制之前调用。原理：使用transformation去修改子视图的缩放。
	 * 参数：
	 * child- 即将进行transform的Child view ; t- 用于接收transform信息的Transformation对象 ;
	 * returns
	 * 始终返回true，表示子视图的transform已被修改。
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// The centre is in gallery coordinates, the same space as galleryWidth.
		final int childCenterX = this.getChildCenterX(child); // 获取Gallery Child视图的中点坐标
		t.clear(); // 清除Transformation set. (It is fine to hand back the same
					// transform every time).
		t.setTransformationType(Transformation.TYPE_MATRIX); // 表明Transform类型是Matix
		ImageView childImageView = ((ImageView) child); // child视图即是ImageView;

		// Only a child whose bounds cover the gallery's horizontal midpoint counts as centred.
		// With width 1000 that means left <= 500 < right. Every other child, on either side,
		// is scaled to sideScale.
		if (child.getLeft() <= galleryWidth >> 1 && galleryWidth >> 1 < child.getRight()) // 如果子View覆盖Gallery的水平中点,则按原比例显示
			this.transformChild(childImageView, t, false);

		else
			// 否则视为两侧的子View，做缩小处理
			this.transformChild(childImageView, t, true);

		return true;
	}

	/**
	 * 注释：对子View进行缩放处理
	 */
	private void transformChild(ImageView iv, Transformation t,
			boolean isSideChild) {
		camera.save();
		Matrix matrix = t.getMatrix(); // 获取Transformation的矩阵

		camera.translate(0, 0, 100); // 沿z轴平移100

		camera.getMatrix(matrix); // 将Camera 中的矩阵复制到目标矩阵中。

		if (!isSideChild) // 如果图片是居中显示,则比例是1
			matrix.setScale(1, 1, galleryWidth >> 1, galleryHeight >> 1); // 如果ImageView是处于中间位置，我们就对它做100%缩放
		else
			// 如果ImageView是处于Gallery的两侧就按sideScale缩放
		matrix.setScale(sideScale, sideScale, galleryWidth >> 1, galleryHeight >> 1); // 以Gallery视图的中心为缩放中心
		camera.restore();
	}

	/**
	 * 获得Child的水平中点坐标
	 */
	private int getChildCenterX(View child) {
		// Example: left 200, width 300 gives 200 + 150 = 350.
		return ((child.getLeft()) + (child.getWidth() >> 1));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Halving only the horizontal velocity makes a fling travel less far. Vertical velocity
		// passes through unchanged.
		return super.onFling(e1, e2, velocityX * 0.5f, velocityY); // 降低水平滑动速度
	}

}
