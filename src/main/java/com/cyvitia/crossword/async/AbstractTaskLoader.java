package com.cyvitia.crossword.async;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Base of the background tasks shown behind a progress dialog. A task reports progress text with
 * publishMessage; the text reaches the handler the dialog fragment attached, as a message with
 * code MSGCODE_MESSAGE whose value getMessageValue reads.
 */
public abstract class AbstractTaskLoader extends AsyncTaskLoader<Object> {

    public static final int MSGCODE_MESSAGE = 1;

    private static final String MESSAGE_VALUE = "message";

    private Handler handler;

    protected AbstractTaskLoader(Context context) {
        super(context);
    }

    public abstract void setArguments(Bundle args);

    public abstract Bundle getArguments();

    /**
     * A null handler detaches the loader; messages published then are dropped.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void publishMessage(String value) {
        Handler h = handler;
        if (h != null) {
            Bundle data = new Bundle();
            data.putString(MESSAGE_VALUE, value);
            Message message = h.obtainMessage(MSGCODE_MESSAGE);
            message.setData(data);
            h.sendMessage(message);
        }
    }

    public static String getMessageValue(Message message) {
        Bundle data = message.getData();
        return data.getString(MESSAGE_VALUE);
    }
}
