package com.ralvalor.kms.agent;

import com.ralvalor.kms.agent.api.IKey;
import com.ralvalor.kms.agent.impl.KeyImpl;
import com.ralvalor.platform.rpc.RemoteService;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Starts the kms-agent service, doing the RPC platform's part as its host: prints the service
 * code, then answers calls typed one a line on standard input as "method arg arg…" until input
 * ends, printing the returned bean or the failure's message.
 */
public class KeyAgent {

    public static void main(String[] args) throws IOException {
        IKey key = new KeyImpl();
        System.out.println(IKey.class.getAnnotation(RemoteService.class).serviceCode());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty()) {
                System.out.println(call(key, line.split("\\s+")));
            }
        }
    }

    /**
     * Calls the IKey method named by words[0] with the other words as its arguments.
     */
    private static Object call(IKey key, String[] words) {
        for (Method method : IKey.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0]) || types.length != words.length - 1) {
                continue;
            }
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == String.class ? words[i + 1] : Integer.valueOf(words[i + 1]);
                }
                return method.invoke(key, values);
            } catch (InvocationTargetException e) {
                return "error: " + e.getCause().getMessage();
            } catch (IllegalAccessException | NumberFormatException e) {
                return "error: " + e.getMessage();
            }
        }
        return "error: IKey has no method " + words[0] + " with " + (words.length - 1) + " arguments";
    }
}
