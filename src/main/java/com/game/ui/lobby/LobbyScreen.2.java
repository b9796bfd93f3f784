package com.game.ui.lobby;

import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.Config;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.game.data.SmsInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LobbyScreen extends BaseScreen {
	 TextureRegion panelRegion;
	 int shadowX;
	 int shadowY;
	 private TextureRegion backgroundRegion;
	 private TextureRegion exchangeRow1Region;
	 TextButton mailTab;
	 TextButton smsTab;
	 Button actionButton2;
	 Table panel;
	 private Label loadingLabel, moneyLabel, nameLabel, idLabel,
	 resetLabel;
	 List<Button> mailButtons;
	 List<Button> smsButtons;
	 private List<Button> unreadSmsButtons;
	 List<Button> allSmsButtons;
	 Table mailTable3;
	 Table smsTable;
	 Label emptyLabel;
	 private Label infoLabel;
	 private ChatBox statisticsList;
	 ScrollPanel mailList;
	 ScrollPanel smsList;
	 private Image adImage;
	 Image avatarImage;
	 Image avatarImage2;
	 List<String> mailTexts;
	 List<String> smsTexts;
	 private BitmapFont smallFont;
	 private BitmapFont contentFont;
	 private int buttonCounter;
	 private float scrollSpeed;
	 private float elapsedTime;
	 private float scrollX;
	 private float scrollY;
	 private String scrollText = "";
	 private String currentKey = "";
	 AvatarLoader avatarLoader;
	 private ShapeRenderer shapeRenderer;
	 
	 // ham update Sms
	 private void  buildSmsList(){
		
		 SmsInfo[] players = ((CasinoGame)GameAssets).getPlayers();
		 // With no player data the method returns before the key is updated, so a later call with
		 // data will still rebuild.
		 if (players == null)
		 	return;
		 String newKey = (UserSession.loginType == 1) ? UserSession.accountName : UserSession.userName;
		 // Rebuild only when the account key changes: the phone number for loginType 1, otherwise
		 // the username. Repeat calls for the same account keep the existing buttons.
		 if (!currentKey.equals(newKey)) {
			 // The lists are replaced, not cleared, so references taken earlier keep the old
			 // buttons.
			 unreadSmsButtons = new ArrayList<>();
			 allSmsButtons = new ArrayList<>();
			 currentKey = (UserSession.loginType == 1) ? UserSession.accountName : UserSession.userName;
			 for (int i = 0; i < players.length; i++) {
				 TextureAtlas.AtlasRegion region = assetLoader.getRegion("tab_sms_on");
				 TextureAtlas.AtlasRegion pressedRegion = assetLoader.getRegion("tab_sms_down");
				 String number = players[i].keyword;
				 String message = players[i].syntax;
				 long money = players[i].amount;
				 Button smsButton = new Button(new TextureRegionDrawable(region), new TextureRegionDrawable(pressedRegion));
				 smsButton.addListener(new SmsItemListener(this, money, smsButton, number, message));
				 Table table = new Table();
				 table.align(Align.left);
				 Label.LabelStyle style = new Label.LabelStyle(Fonts.getTitleFont(), Color.WHITE);
				 table.add(new Label("SMS", style));
				 style = new Label.LabelStyle(Fonts.getTitleFont(), Color.RED);
				 table.add(new Label(players[i].amount + "Đ:",style)).padLeft(10f);
				 style = new Label.LabelStyle(Fonts.getTitleFont(), Color.ORANGE);
				 table.add(new Label(GameConfig.lastError + players[i].price, style)).padLeft(10);
				 table.setPosition(20, 20);
				 smsButton.addActor(table);
				 
				 table = new Table();
				 table.align(Align.left);
				 style = new Label.LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
				 table.add(new Label("Soạn tin: ", style));
				 style = new Label.LabelStyle(smallFont, Color.WHITE);
				 table.add(new Label(message, style)).padLeft(10);
				 style = new Label.LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
				 table.add(new Label("gửi",style)).padLeft(5);
				 style = new Label.LabelStyle(smallFont, Color.WHITE);
				 table.add(new Label(players[i].keyword,style)).padLeft(5);
				 table.setPosition(20, 50);
				 smsButton.addActor(table);
				 // Status 0 goes into the unread list. Every entry goes into allSmsButtons.
				 if (players[i].status == 0) {
					 unreadSmsButtons.add(smsButton);
				 }
				 allSmsButtons.add(smsButton);
			 }
		 }
	 }
	 
	 final void showPanel() {
		 
		 avatarLoader.load(UserSession.avatar,avatarImage2);
		 nameLabel.setText(UserSession.userName);
		 if (GameConfig.debugMode && GameConfig.debugOverlay) {
			 actionButton2.setVisible(true);
			 infoLabel.setVisible(true);
		 } else {
			 actionButton2.setVisible(false);
			 infoLabel.setVisible(false);
		 }
		
		 // Clear running actions first so reopening the panel does not stack a second scale/fade
		 // on top of the first.
		 panel.clearActions();
		 panel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
		    
		    // Statistics stay hidden behind the loading label until updateStatistics fills them.
		    loadingLabel.setVisible(true);
		    statisticsList.setVisible(false);
	    }
	 
	 private String formatCompact(long money){
		 // Values under 1000, including every negative value, are returned unscaled and without a
		 // unit.
		 if (money < 1000)
			 return Long.toString(money);
		 String unit = null;
		 double num = money;
		 // Divide by 1000 until below 1000, moving one unit step per pass. For example, 1500 gives
		 // 1.50, then 1.5K, and 2000000 gives 2.00, then 2M.
		 do {
			 num /= 1000;
			 if (unit == null)
				 unit = "K";
			 else if (unit.equals("K"))
				 unit = "M";
			 else if (unit.equals("M"))
				 unit = "B";
		 } while (num >= 1000);
		 String str = String.format("%.2f", num);
		 // Strip trailing zeros. "00" also drops the decimal separator (3 chars), and a single "0"
		 // drops just that digit, so 1.10 becomes 1.1.
		 if (str.endsWith("00"))
			 str = str.substring(0, str.length() - 3);
		 else if (str.endsWith("0"))
			 str = str.substring(0, str.length() - 1);
		 return str + unit;
	 }

	 /**
	  * Builds the longest prefix that fits in maxWidth minus the width of "...", then appends
	  * "..." only if something was cut. A text slightly under maxWidth can still be cut, because
	  * room for the ellipsis is always reserved. Empty text returns "".
	  */
	 private String truncateText(String text, BitmapFont font, float maxWidth){
		 char[] chars = text.toCharArray();
		 String content = "";
		 String tmp = "";
		 float etc = font.getBounds("...").width;
		 for (int i = 0; i < chars.length; i++){
			 tmp += chars[i];
			 if (font.getBounds(tmp).width > maxWidth - etc)
				 break;
			 content += chars[i];
		 }
		 if (content.length() != text.length())
			 content += "...";
		 return content;
	 }
	 
	 // Writes a filled circle into the depth buffer only, to serve as a mask
	 private void drawCircleMask(SpriteBatch batch, float x, float y, float w, float h){
		 // SpriteBatch and ShapeRenderer cannot draw at the same time, so the batch is ended here
		 // and begun again in drawMaskedImage.
		 batch.end();
		 // Copy the batch's matrices so the circle lands on the same screen pixels as the avatar
		 // sprite.
		 shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		 shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		 Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		 Gdx.gl.glClearDepthf(1.0f);
		 //Enable the Depth Buffer
		 Gdx.gl.glDepthFunc(GL20.GL_LESS);
		 Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		 Gdx.gl.glDepthMask(true);
		 // Colour writes are off, so the circle changes only the depth buffer and is never visible
		 // itself.
		 Gdx.gl.glColorMask(false, false, false, false);
		 shapeRenderer.begin(ShapeType.Filled);
		 shapeRenderer.circle(x + w / 2, y + h / 2, w / 2, 40);
		 shapeRenderer.end();
	 }
	 
	 // Draws the avatar only where the circle mask was written
	 private void drawMaskedImage(SpriteBatch batch, int x, int y, int w, int h){
		 batch.begin();
		 Gdx.gl.glColorMask(true, true, true, true);
		 // GL_EQUAL lets a sprite pixel through only where the stored depth equals the sprite's
		 // own depth, which is only where drawCircleMask drew the circle, so the avatar comes out
		 // clipped to a circle.
		 Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		 avatarImage.draw(batch, 1);
		 // Flush while the depth test is still on, or the queued avatar sprite would be drawn
		 // after the mask is disabled. The batch is left begun; drawShadow ends it.
		 batch.flush();
		 Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	 }

    private void updateStatistics(ISFSObject data){
		
		 long money = data.getLong("money");
		 moneyLabel.setText(NumberFormat.getInstance().format(money) + GameConfig.lastMessage);
		 // pack() first so getWidth reflects the new text. The label is then centred on x = 170.
		 moneyLabel.pack();
		 moneyLabel.setPosition(170 - moneyLabel.getWidth() / 2, 145);
		 UserSession.userId = data.getInt("user_id");
		 idLabel.setText("(ID: " + UserSession.userId + ")");
		 idLabel.pack();
		 idLabel.setPosition(170 - idLabel.getWidth() / 2, 125);
		 int resetCount = data.getInt("reset");
		 if (resetCount > 0) {
			 resetLabel.setText("(reset " + resetCount + " lần)");
		 } else {
			 resetLabel.setText("(chưa reset)");
		 }
		 ISFSArray players = data.getSFSArray("statistic");
		 Group[] items = new Group[players.size()];
		 for (int i = 0; i < players.size(); i++){
			 ISFSObject player = players.getSFSObject(i);
			 int gameId = player.getInt("game_id");
			 int matchCount = player.getInt("number_matchs");
			 int wins = player.getInt("win");
			 int loses = player.getInt("lose");
			 int draws = player.getInt("draw");
			 int level = player.getInt("level");
			 int bestWin = player.getInt("best_hand");
			 int percent = player.getInt("level_percent");
			 long difference = player.getLong("money_change");
			 Image icon = new Image(new TextureRegionDrawable(assetLoader.getRegion("icon-bacay")));
			 String title = "";
			 // An unlisted gameId keeps the bacay icon and an empty title. Ids 1 and 10 share the
			 // tlmn icon.
			 switch (gameId){
			 case 0:
				 title = "TÁ LẢ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tala")));
				 break;
			 case 1:
				 title = "TIẾN LÊN MIỀN BẮC";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tlmn")));
				 break;
			 case 2:
				 title = "TIẾN LÊN ĐẾM LÁ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tldl")));
				 break;
			 case 3:
				 title = "BA CÂY";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-bacay")));
				 break;
			 case 4:
				 title = "POKER";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-poker")));
				 break;
			 case 5:
				 title = "XÌ TỐ";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-xito")));
				 break;
			 case 6:
				 title = "LIÊNG";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-lieng")));
				 break;
			 case 7:
				 title = "SÂM";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-sam")));
				 break;
			 case 8:
				 title = "MẬU BINH";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-maubinh")));
				 break;
			 case 9:
				 title = "CHẮN";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-chan")));
				 break;
			 case 10:
				 title = "TIẾN LÊN MIỀN NAM";
				 icon.setDrawable(new TextureRegionDrawable(assetLoader.getRegion("icon-tlmn")));
				 break;
			 }
			 
			 Label lbtitle = new Label(title, new Label.LabelStyle(Fonts.getNumberFont(), Colors.highlight));
			
			 Group avatarGroup = new Group();
			 avatarGroup.setWidth(380);
			 avatarGroup.setHeight(280);
	
			 icon.setSize(110,86);
			 icon.setPosition(0, -40);
			 avatarGroup.addActor(icon);
			
			 lbtitle.setPosition(icon.getX() + icon.getWidth() +20, icon.getY() + icon.getHeight()/2);
			  avatarGroup.addActor(lbtitle);
			
			 TextureAtlas atlas =  GameAssets.getAssetManager().get("data/casino/ui.pack",TextureAtlas.class);
			 TextureRegion regionBar = atlas.findRegion("level_foreground");
			 TextureRegion regionBar2 = atlas.findRegion("level_background");
			 
			 regionBar.flip(false, true);
			 regionBar2.flip(false, true);
			
			 Image imageBar2 = new Image(regionBar2);
			 imageBar2.setPosition(20, 90);
			
			 Image imageBar1 = new Image(regionBar);
			
			 imageBar1.setPosition(imageBar2.getX() , imageBar2.getY());
			 // The bar fill is scaled from level_percent. For example, 45 gives scaleX 0.45 of the
			 // background bar's width.
			 imageBar1.setScaleX(percent * 1f / 100);
			
			 avatarGroup.addActor(imageBar2);
			 avatarGroup.addActor(imageBar1);
			
			 Label font = new Label("Level " + level, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,60);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thắng", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,115);
			 avatarGroup.addActor(font);
			 int wintab = wins;
			 // Integer percent: 7 wins of 20 matches shows "7/20(35%)". With zero matches it shows
			 // "0", which avoids dividing by zero.
			 font = new Label(matchCount>0?wintab + "/" + matchCount + "(" + wintab *100 / matchCount + "%)":"0",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 // Right-align the value so it ends at x = 350.
			 font.setPosition(350 - font.getWidth(),115);
			 avatarGroup.addActor(font);
	
			 font = new Label("Hòa",new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20,145);
			 avatarGroup.addActor(font);
			 font = new Label(draws + "",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(),145);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thua", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 175);
			 avatarGroup.addActor(font);
			 font = new Label(loses + "",  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 175);
			 avatarGroup.addActor(font);
	
			 font = new Label("Thắng nhiều nhất",new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 205);
			 avatarGroup.addActor(font);
			 font = new Label(NumberFormat.getInstance().format(bestWin) + GameConfig.lastError, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 205);
			 avatarGroup.addActor(font);
			 
			 font = new Label("Lời lỗ",   new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(20, 235);
			 avatarGroup.addActor(font);
			
			 font = new Label(NumberFormat.getInstance().format(difference) + GameConfig.lastError,  new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
			 font.setPosition(350 - font.getWidth(), 235);
			 avatarGroup.addActor(font);
			
			 items[i] = avatarGroup;
		 }
		
		 statisticsList.setItems(items);
		 statisticsList.setVisible(true);
		 loadingLabel.setVisible(false);
	 }
	
	 private void showSmsList(ItemData[] result)
	 {
		
		 	smsTexts.clear();
		 	smsTable.clear();
		 	smsButtons.clear();
		 	
		 	if (result.length <= 0)
		 	{
		 		if (smsTab.isChecked())
		 		{
		 			emptyLabel.setVisible(true);
		 		}
		 	}else{
		 		
		 		if (smsTab.isChecked())
		 				emptyLabel.setVisible(false);
		 		
			 	for(int i = 0; i < result.length; i++)
			 	{
			 		smsButtons.add(new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null));
			 		// buttonCounter is never reset, so button names stay unique across refreshes.
			 		// SystemMailListener is given the name, not the index.
			 		String buttonName = "button" + buttonCounter++;
			 		
			 		smsButtons.get(i).setName(buttonName);
			 		
			 		if (result[i].read)
			 			smsButtons.get(i).getColor().a = 0.5f;
			 		
				 	smsButtons.get(i).addListener(new SystemMailListener(this, buttonName));
				 	smsButtons.get(i).align(Align.left);
				 	
				 	Label lb = new Label(truncateText(result[i].title, smallFont, 350), new Label.LabelStyle(smallFont, Color.WHITE));
				 	// smsTexts is filled in the same order as smsButtons, so index i of one
				 	// matches index i of the other.
				 	smsTexts.add(TextWrapper.wrap(result[i].content, 400, smallFont));
				 	
				 	lb.setAlignment(Align.left);
				 	lb.setPosition(10, 20);	 	
				 	smsButtons.get(i).addActor(lb);
				 	
				 	lb = new Label(result[i].date, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1,1,1,0.5f)));
				 	lb.setPosition(360, 22);
				 	smsButtons.get(i).addActor(lb);
				 	
				 	smsTable.add(smsButtons.get(i)).padTop(3);
				 	smsTable.row();
			 	
			 	}
		 	}	 
		 	
		 	// The mail tab wins if both are checked. If neither is checked, visibility is left as
		 	// it was.
		 	if (mailTab.isChecked())
		 	{
		 		mailList.setVisible(true);
		 		smsList.setVisible(false);
		 	}
		 	else if (smsTab.isChecked())
		 	{
		 		mailList.setVisible(false);
		 		smsList.setVisible(true);
		 	}
	 }
	 
	 private void showMailList(ItemData[] result){
		 
		 mailTexts.clear();
		 mailTable3.clear();
		 mailButtons.clear();
		 
		 if (result.length <= 0)
		 {
			 // The empty label is only touched when this list's tab is the active one.
			 if (mailTab.isChecked())
			 {
				 emptyLabel.setVisible(true);
			 }
		 }else{

			 if (mailTab.isChecked())
				 emptyLabel.setVisible(false);
		 	for(int i = 0; i < result.length; i++)
		 	{
		 		mailButtons.add(new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null));
		 		// The name comes from the same shared counter as the SMS buttons, so mail and SMS
		 		// names never collide.
		 		String buttonName = "button" + buttonCounter++;
		 		
		 		int mailId = result[i].id;
		 		mailButtons.get(i).setName(buttonName);
		 		
		 		if (result[i].read)
		 			mailButtons.get(i).getColor().a = 0.5f;
		 		
			 	mailButtons.get(i).addListener(new MailItemListener(this, buttonName, mailId));
			 	mailButtons.get(i).align(Align.left);
			 	
			 	Label lb = new Label(truncateText(result[i].title, smallFont, 350), new Label.LabelStyle(smallFont, Color.WHITE));
			 	// mailTexts index matches mailButtons index. Titles are cut at 350 px and bodies
			 	// wrapped at 400 px.
			 	mailTexts.add(TextWrapper.wrap(result[i].content, 400, smallFont));
			 	
			 	lb.setAlignment(Align.left);
			 	lb.setPosition(10, 20);	 	
			 	mailButtons.get(i).addActor(lb);
			 	
			 	lb = new Label(result[i].date, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1,1,1,0.5f)));
			 	lb.setPosition(360, 25);
			 	mailButtons.get(i).addActor(lb);
			 	
			 	mailTable3.add(mailButtons.get(i)).padTop(3);
			 	mailTable3.row();
		 	
		 	}
	 	}	 
	 	
	 	if (mailTab.isChecked())
	 	{
	 		mailList.setVisible(true);
	 		smsList.setVisible(false);
	 	}
	 	else if (smsTab.isChecked())
	 	{
	 		mailList.setVisible(false);
	 		smsList.setVisible(true);
	 	}
	 	
	 }
	 private void drawShadow(SpriteBatch batch){
		 batch.begin();
		 shadowX  = (int) avatarImage.getX();
		 shadowY = (int) avatarImage.getY();
		 int w = (int) avatarImage.getWidth();
		 int h = (int) avatarImage.getHeight();
		 batch.enableBlending();
		 batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		 // Mask first, then image. Reversing the order would draw the avatar against a stale depth
		 // buffer.
		 drawCircleMask(batch, shadowX, shadowY, w, h);
		 drawMaskedImage(batch, shadowX, shadowY, w, h);
		 batch.end();
	 }
	 // Scrolls the text across the ad banner, clipped to its bounds
	 private void drawScrollingText(SpriteBatch batch){
		 BitmapFont.TextBounds bounds = contentFont.getBounds(scrollText);
		 scrollX = adImage.getX() + 5;
		 scrollY = adImage.getY() + (adImage.getHeight() - bounds.height) / 2 - 2;
		 // scrollSpeed serves as the pixel offset here. Once the scaled offset passes text width
		 // plus the 80 px gap (for example, 300 + 80 = 380), it is set to -1, which stops
		 // scrolling, and elapsedTime is reset.
		 if (scrollSpeed >= 0) {
				 if (Config.scaleFactor * scrollSpeed > bounds.width + 80) {
					 scrollX -= bounds.width + 80;
					 scrollSpeed = -1;
					 elapsedTime = 0;
				 } else
					 scrollX -= Config.scaleFactor * scrollSpeed;
		 }
		 // Flush so sprites drawn earlier are not clipped by the scissor pushed below.
		 batch.flush();
		 Rectangle scissors = new Rectangle();
		 // The clip is inset 5 px on each side of the ad banner.
		 Rectangle clipBounds = new Rectangle(adImage.getX() + 5, adImage.getY(), adImage.getWidth() - 10, adImage.getHeight());
		 ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y, GameAssets.getViewport().width, GameAssets.getViewport().height, batch.getTransformMatrix(), clipBounds, scissors);
		 ScissorStack.pushScissors(scissors);
		 contentFont.setColor(Color.WHITE);
		 contentFont.draw(batch, scrollText, scrollX, scrollY);
		 // A second copy one text width plus 80 px behind keeps the banner filled as the first
		 // copy slides out.
		 contentFont.draw(batch, scrollText, scrollX + bounds.width + 80, scrollY);
		 // Flush before popping so the text is actually drawn under the scissor.
		 batch.flush();
		 ScissorStack.popScissors();
	 }
}
