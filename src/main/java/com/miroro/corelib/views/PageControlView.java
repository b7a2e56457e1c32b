/*
 * Page-indicator dots drawn as child ImageViews of this LinearLayout, with one dot showing the
 * focus image for the current page. Callers set the page count and the two image resource ids,
 * then call snapCurrentIndex, which throws unless both ids are set and then rebuilds every dot
 * from scratch. Dot size and gap come from XML attributes or setGap and take effect at the next
 * rebuild. Above 30 pages the dots are shown in groups of at most 30, with the index taken modulo
 * 30.
 */
package com.miroro.corelib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miroro.corelib.R;

public class PageControlView extends LinearLayout {

    /**
     * Largest number of dots shown at once; larger counts are split into groups of this size.
     */
    private static final int DEAULT_MAX_PAGESIZE = 30;

    private int mCount;
    private Context mContext;

    private int mGap = 0;
    private int mSize = 0;

    /**
     * -1 marks an image id that has not been set yet; snapCurrentIndex checks for it.
     */
    private int mNormlImage = -1;
    private int mFocusImage = -1;

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The gap comes from the marginLeft attribute and the dot size from dotsize, both as pixel
        // dimensions truncated to int and defaulting to 0; the TypedArray is recycled once both
        // are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageControlView);

        mGap = (int) array.getDimension(R.styleable.PageControlView_marginLeft, 0);
        mSize = (int) array.getDimension(R.styleable.PageControlView_dotsize, 0);
        array.recycle();

        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs, int gap) {
        super(context, attrs);
        init(context);
        // Set after init, so this gap replaces the default of 0; styled attributes are not read
        // here, so the dot size stays 0.
        this.mGap = gap;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    /**
     * 初始化pagecontrol imageview 的资源ID
     * 
     * @param normal
     * @param focus
     */
    public void initImageSourceId(int normal, int focus) {
        this.mNormlImage = normal;
        this.mFocusImage = focus;
    }

    public void setCount(int count, int maxCount) {
        this.mCount = count;
    }

    public void setGap(int mGap) {
        this.mGap = mGap;
    }

    /**
     * Requires initImageSourceId first; with either id still -1 it throws instead of drawing.
     */
    public void snapCurrentIndex(int currentIndex) {
        if (mNormlImage == -1 || mFocusImage == -1) {
            // The exception's constructor only writes the message to the log and does not pass it
            // to the exception, so callers catching it get no message.
            throw new FetionExpressionPageControlException("plase init  image source id ..");
        }
        this.generatePageControl(currentIndex);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * paging
     * 
     * @param currentIndex
     */
    private void generatePageControl(int currentIndex) {

        // Clearing first keeps each call from adding dots on top of the previous ones.
        this.removeAllViews();

        if (this.mCount > DEAULT_MAX_PAGESIZE) {

            int lastcount = this.mCount - currentIndex;
            // Fewer than 30 pages remain after currentIndex: the last group is drawn. For example,
            // with count 45 and index 40, 15 images are drawn, and with count 60, 30.
            if (lastcount < DEAULT_MAX_PAGESIZE) {

                // Adding one after taking count - 1 modulo 30 gives a size of 1 to 30, so a count
                // that is a multiple of 30 yields a full group of 30 rather than 0.
                for (int i = 0; i < ((this.mCount - 1) % DEAULT_MAX_PAGESIZE) + 1; i++) {

                    ImageView imageView = new ImageView(this.mContext);
                    // Each dot is mSize by mSize pixels with weight 1, so the layout shares any
                    // leftover space evenly among the dots.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            this.mSize, this.mSize, 1.0f);
                    if (this.mGap != 0) {
                        // The gap is applied on both sides, so neighbouring dots end up two gaps
                        // apart.
                        linearParams.setMargins(this.mGap, 0, this.mGap, 0);
                    }
                    imageView.setLayoutParams(linearParams);

                    if (currentIndex >= DEAULT_MAX_PAGESIZE) {
                        // Maps the index into the group, so with index 40 the dot at position 10
                        // gets the focus image.
                        currentIndex %= DEAULT_MAX_PAGESIZE;
                    }
                    if (currentIndex == i) {
                        imageView.setImageResource(this.mFocusImage);
                    } else {
                        imageView.setImageResource(this.mNormlImage);
                    }
                    this.addView(imageView);
                }
                
            } else {
                
                // At least 30 pages remain, so a full group of 30 dots is drawn; with count 45 and
                // index 10, dot 10 is focused.
                for (int i = 0; i < DEAULT_MAX_PAGESIZE; i++) {

                    ImageView imageView = new ImageView(this.mContext);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            this.mSize, this.mSize, 1.0f);
                    if (this.mGap != 0) {
                        linearParams.setMargins(this.mGap, 0, this.mGap, 0);
                    }
                    imageView.setLayoutParams(linearParams);

                    if (currentIndex >= DEAULT_MAX_PAGESIZE) {
                        currentIndex %= DEAULT_MAX_PAGESIZE;
                    }
                    if (currentIndex == i) {
                        imageView.setImageResource(this.mFocusImage);
                    } else {
                        imageView.setImageResource(this.mNormlImage);
                    }
                    this.addView(imageView);
                }
            }
            
        } else {

            // 30 pages or fewer give one dot per page; an index outside 0 to count - 1 leaves
            // every dot on the normal image.
            for (int i = 0; i < this.mCount; i++) {

                ImageView imageView = new ImageView(this.mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        this.mSize, this.mSize, 1.0f);

                if (this.mGap != 0) {
                    linearParams.setMargins(this.mGap, 0, this.mGap, 0);
                }
                imageView.setLayoutParams(linearParams);

                if (currentIndex == i) {
                    imageView.setImageResource(this.mFocusImage);
                } else {
                    imageView.setImageResource(this.mNormlImage);
                }
                this.addView(imageView);
            }
        }
    }

    private class FetionExpressionPageControlException extends NullPointerException {

        private static final long serialVersionUID = 1L;

        public FetionExpressionPageControlException(String mExceptionMessage) {

            Log.e("exception",
                    "class name:" + this.getClass().getName()
                            + "  method is " + " snapCurrentIndex()..." + "\n "
                            + "exception message is :" + mExceptionMessage);
        }
    }
}
