/*
 * Draws the given text in bold Verdana on a 125 by 35 image and returns the image as Base64 text,
 * or null if any step throws. The image is saved as a JPEG under a unique name in the working
 * directory. That file is read back through Base64FileEncoder and then deleted, whatever the
 * outcome.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.servicedesk.notification.util.Base64FileEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.UUID;

import javax.imageio.ImageIO;

public class CaptchaGenerator {

	private int width = 125;
	private int height = 35;

	public String getCaptchaImage(String captchaText) {
		File captchaFile = null;
			
		try {
			BufferedImage imageObj = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics2D = imageObj.createGraphics();
			graphics2D.setBackground(Color.RED);
			graphics2D.fillRect(0, 0, width, height);

			// The cyclic gradient repeats between the two points, so the text shows alternating
			// brown and black bands.
			GradientPaint gp = new GradientPaint(30, 30, new Color(0.662F, 0.469F, 0.232F), 15, 25, Color.black, true);
			graphics2D.setPaint(gp);

			graphics2D.setFont(new Font("Verdana", Font.BOLD, 20));
			// The baseline sits at y=25 in the 35-pixel height, leaving room for the descenders.
			graphics2D.drawString(captchaText, 10, 25);

			graphics2D.dispose();

			// The timestamp and random name places the file in the working directory. The finally block
			// removes it whether encoding succeeds or not.
			String captchaImage = System.currentTimeMillis() + "-" + UUID.randomUUID() + "-captcha.jpeg";
			captchaFile = new File(captchaImage);

			ImageIO.write(imageObj, "jpeg", captchaFile);
			imageObj.flush();
			
			// The encoder receives the same relative name, so it resolves against the same working
			// directory as the written file.
			return Base64FileEncoder.encodeFile(captchaImage);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally{
			/**
			 * Deleting the temporary captcha file created
			 */
			if(captchaFile != null){
				captchaFile.delete();
			}
			
		}
	}

}
