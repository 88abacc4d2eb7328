package rx_activity_result2;

import android.content.Intent;

/**
 * Stand-in for RxActivityResult's result (see RxActivityResult): the result code and the data
 * that came back to the activity that asked.
 */
public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
