package com.valtavik.app.core.widget;

import java.text.NumberFormat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;

/**
 * An in-app purchase offer: the card image with the coins it gives and its price in VND. The
 * store product id stays with the card for the purchase.
 */
public class IapCard extends Group {
	public final String productId;
	public final long price;
	public final long value;

	public IapCard(String productId, Image background, long price, long value) {
		this.productId = productId;
		this.price = price;
		this.value = value;
		addActor(background);
		setSize(background.getWidth(), background.getHeight());

		NumberFormat format = NumberFormat.getInstance();
		Label valueLabel = new Label(format.format(value) + " xu", new LabelStyle(Fonts.getButtonFont(), Colors.accent));
		valueLabel.setPosition((getWidth() - valueLabel.getPrefWidth()) / 2f, getHeight() * 0.25f);
		addActor(valueLabel);
		Label priceLabel = new Label(format.format(price) + " VNĐ", new LabelStyle(Fonts.getSmallFont(), Color.WHITE));
		priceLabel.setPosition((getWidth() - priceLabel.getPrefWidth()) / 2f, getHeight() * 0.65f);
		addActor(priceLabel);
	}
}
