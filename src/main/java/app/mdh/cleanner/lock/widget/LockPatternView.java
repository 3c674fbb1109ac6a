/*
 * Touch events build the pattern. A down event clears the old pattern and starts a new one, each
 * move may add a cell, an up event reports a copy to the OnPatternListener, and a cancel drops the
 * pattern. addCellAt maps a point to one of the nine shared Cell instances and adds each cell at
 * most once. onDraw draws the joining lines in touch order, a line from the last dot to the finger
 * while drawing, and then the nine dots. Because every new touch resets the mode to Correct, the
 * Wrong colour lasts only until the next attempt.
 */
package app.mdh.cleanner.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.lock.pattern.PatternObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn with one finger. A dot joins the pattern when
 * the finger comes near its centre; lifting the finger hands the pattern to the listener.
 */
public class LockPatternView extends View {
    /**
     * Colour of dots that are not part of the pattern; COLOR_CORRECT and COLOR_WRONG colour the
     * pattern's lines and dots according to displayMode.
     */
    public static final int COLOR_IDLE = Color.parseColor("#B0BEC5");
    public static final int COLOR_CORRECT = Color.parseColor("#1E88E5");
    public static final int COLOR_WRONG = Color.parseColor("#E53935");

    /** One dot of the grid, row and column 0-2. */
    public static final class Cell {
        /**
         * The nine instances are built once, and of() always returns the same object for a
         * position. Cell does not override equals, so pattern.contains relies on this identity.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * row and column must be 0-2; any other value throws ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * Cells in the order they were touched, with no duplicates.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private PatternObserver.OnPatternListener listener;
    /**
     * True between a down event and the matching up or cancel; only then does onDraw draw the line
     * to the finger.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternObserver.OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Also resets the mode, so a Wrong result shown earlier is cleared with the pattern.
     */
    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // The listener gets a copy, so the next down event clearing pattern does not empty
                // the list it holds. A stroke that touched no dot is not reported.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                break;
            default:
                // Other actions, such as a second pointer, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void addCellAt(float x, float y) {
        // Example: in a 300x300 view, cells are 100 wide and hitRadius is 35. A touch at (140,60)
        // gives column 1 and row 0; its distance to the centre (150,50) is about 14.1, so
        // Cell(0,1) joins. A touch at (190,10) lands in the same cell but is about 56.6 away, so
        // nothing is added.
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        // The cast truncates toward zero, so x between -1 and 0 gives column 0; the sign test
        // rejects it. x equal to the width gives column 3, which is rejected here.
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return;
        }
        // Only the inner part of a cell counts, so a finger crossing a corner takes no dot.
        float hitRadius = Math.min(cellWidth, cellHeight) * 0.35f;
        if (Math.hypot(x - (column + 0.5f) * cellWidth, y - (row + 0.5f) * cellHeight) > hitRadius) {
            return;
        }
        Cell cell = Cell.of(row, column);
        if (!pattern.contains(cell)) {
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Example: 100-pixel cells give a dot radius of 12.5 and a line width of 6.25.
        float dotRadius = Math.min(cellWidth, cellHeight) / 8f;
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        paint.setStrokeWidth(dotRadius / 2f);
        paint.setColor(color);
        // Lines are drawn before the dots so the dots cover the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Dots in the pattern take the mode colour; the rest are idle grey.
                paint.setColor(pattern.contains(Cell.of(row, column)) ? color : COLOR_IDLE);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, dotRadius, paint);
            }
        }
    }
}
