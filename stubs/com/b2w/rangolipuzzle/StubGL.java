package com.b2w.rangolipuzzle;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL: every call does nothing and answers 0, false or null, but
 * glGenTextures hands out new texture ids.
 */
public class StubGL
{
	static int ids = 0;

	public static GL10 create()
	{
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if(method.getName().equals("glGenTextures"))
						for(int i = 0; i < (int) args[0]; i++)
							((int[]) args[1])[(int) args[2] + i] = ++ids;
					Class<?> t = method.getReturnType();
					return t == boolean.class ? false : t.isPrimitive() && t != void.class ? 0 : null;
				});
	}
}
