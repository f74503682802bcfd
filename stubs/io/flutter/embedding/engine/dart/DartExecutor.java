// Stand-in for Flutter's DartExecutor: it plays the Dart side in-process. It keeps each channel's
// handler and, in order, the calls sent toward Dart, and invokes a channel's method as Dart would.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<MethodCall> sent = new ArrayList<>();

    @Override
    public void send(String channel, MethodCall call) {
        this.sent.add(call);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    /**
     * Returns the handler's reply; an error reply, a missing method or a channel without a handler
     * throws, as invokeMethod does in Dart.
     */
    public Object invokeFromDart(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No handler on " + channel);
        }
        Object[] reply = new Object[1];
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                throw new IllegalStateException(errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                throw new UnsupportedOperationException(method);
            }
        });
        return reply[0];
    }
}
