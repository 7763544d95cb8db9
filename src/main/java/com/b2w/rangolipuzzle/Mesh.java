package com.b2w.rangolipuzzle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

/**
 * A textured quad. Its size in world units is its bitmap's size on a 480 x 800 screen, where
 * the world spans -1 to 1 on both axes. The bitmap goes to GL on the first draw after it is
 * set or after the GL context is created anew, so a bitmap can be set on any thread; a new one
 * takes the place of the old in the same texture.
 */
public class Mesh
{
	/** Counts the GL contexts created; a texture from an older one is uploaded again. */
	static int context = 0;
	private Bitmap bitmap;
	private int loaded = -1;
	private int made = -1;
	private int[] texture = new int[1];
	private float w, h;
	private FloatBuffer vertices;
	private static final FloatBuffer coords = buffer(0, 1, 1, 1, 0, 0, 1, 0);

	public Mesh()
	{
	}

	public Mesh set(Bitmap b)
	{
		w = b.getWidth() / 240f;
		h = b.getHeight() / 400f;
		// GL ES 1.0 wants textures whose sides are powers of two.
		bitmap = Bitmap.createScaledBitmap(b, Integer.highestOneBit(b.getWidth() * 2 - 1),
				Integer.highestOneBit(b.getHeight() * 2 - 1), true);
		vertices = buffer(-w / 2, -h / 2, w / 2, -h / 2, -w / 2, h / 2, w / 2, h / 2);
		loaded = -1;
		return this;
	}

	private static FloatBuffer buffer(float... values)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}

	public void draw(GL10 gl)
	{
		drawPos(gl, 0, 0);
	}

	public void drawPos(GL10 gl, float x, float y)
	{
		if(loaded != context)
		{
			if(made != context)
				gl.glGenTextures(1, texture, 0);
			made = context;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			loaded = context;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	public float width()
	{
		return w;
	}

	public float Height()
	{
		return h;
	}
}
