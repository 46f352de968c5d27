// Stand-in for the SafeWebViewBridge library (cn.pedant.SafeWebViewBridge.InjectedChromeClient),
// not the real library. A WebChromeClient that gives the page a JavaScript object named
// injectedName with one function per public static method of injectedCls whose first parameter
// is a WebView. A call goes through prompt() as JSON {bridge, method, args}; onJsPrompt runs the
// static method with the WebView and the arguments and answers with its result (as text).
package cn.pedant.SafeWebViewBridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InjectedChromeClient extends WebChromeClient {
    private static final String TAG = "InjectedChromeClient(stand-in)";

    private final String injectedName;
    private final List<Method> methods = new ArrayList<>();
    private final String script;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        Set<String> names = new LinkedHashSet<>();
        for (Method method : injectedCls.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                methods.add(method);
                names.add(method.getName());
            }
        }
        script = buildScript(injectedName, names);
    }

    private static String buildScript(String name, Set<String> methodNames) {
        StringBuilder list = new StringBuilder();
        for (String method : methodNames) {
            if (list.length() > 0) {
                list.append(',');
            }
            list.append(JSONObject.quote(method));
        }
        String quotedName = JSONObject.quote(name);
        // The function given to the page returns the prompt's answer as it is, so every Java
        // result reaches the page as a string, and null arrives as an empty string; the library
        // instead answers JSON holding a code and the result, which its script unwraps, so numbers
        // and booleans keep their type there.
        return "(function(){var n=" + quotedName + ";if(window[n]){return;}var b={};"
                + "[" + list + "].forEach(function(m){b[m]=function(){"
                + "var r=prompt(JSON.stringify({bridge:n,method:m,args:Array.prototype.slice.call(arguments)}));"
                + "return r;};});window[n]=b;})();";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Injected once per page load, as soon as the page has started to render.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl("javascript:" + script);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!injectedName.equals(call.optString("bridge"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(invoke(view, call.optString("method"), call.optJSONArray("args")));
        return true;
    }

    private String invoke(WebView view, String name, JSONArray args) {
        int count = args == null ? 0 : args.length();
        for (Method method : methods) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != count + 1) {
                continue;
            }
            Object[] values = new Object[params.length];
            values[0] = view;
            try {
                for (int i = 0; i < count; i++) {
                    values[i + 1] = convert(args.get(i), params[i + 1]);
                }
            } catch (Exception e) {
                continue;
            }
            try {
                Object value = method.invoke(null, values);
                return value == null ? "" : String.valueOf(value);
            } catch (Exception e) {
                Log.w(TAG, "call " + injectedName + "." + name + " failed", e);
                // A failed call, or no method matching below, answers an empty string and the page
                // sees no error, whereas the library answers an error code that its script throws
                // in the page.
                return "";
            }
        }
        Log.w(TAG, "no method " + injectedName + "." + name + " taking " + count + " argument(s)");
        return "";
    }

    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (value == JSONObject.NULL) {
            if (type.isPrimitive()) {
                throw new JSONException("null for " + type);
            }
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value).trim());
        }
        if (type == JSONObject.class || type == JSONArray.class) {
            if (type.isInstance(value)) {
                return value;
            }
            throw new JSONException("not a " + type.getSimpleName());
        }
        if (type.isInstance(value)) {
            return value;
        }
        throw new JSONException("cannot pass " + value + " as " + type.getName());
    }
}
