package com.game.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.game.engine.BaseScreen;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.text.NumberFormat;

public class LobbyScreen2 extends BaseScreen {
  /** Mã người chơi */
  private Label balanceLabel2;
  private Label hintLabel;
  private Label mailTextLabel;
  private AssetLoader assetLoader;
  private ChatBox chatBox;
  Table rootTable;
  Table cardTable;
  private Label gamePanelLabel;

  /**
   * Fills the profile header labels, then builds one statistics panel per game and shows them in
   * the chat box instead of the game panel label.
   */
  private void showStatistics(ISFSObject profile) {
    long money = profile.getLong("money");
    this.mailTextLabel.setText(NumberFormat.getInstance().format(money) + GameConfig.lastMessage);
    this.mailTextLabel.pack();
    // pack() must run before the width is read, or the centring uses the old text's size. A
    // 100-wide label lands at x = 120, centred on 170.
    this.mailTextLabel.setPosition(170.0F - this.mailTextLabel.getWidth() / 2.0F, 145.0F);
    // This sets the shared session id as well as the label below, so other readers of UserSession
    // see the new value.
    UserSession.userId = profile.getInt("user_id");
    this.balanceLabel2.setText("(ID: " + UserSession.userId + ")");
    this.balanceLabel2.pack();
    this.balanceLabel2.setPosition(170.0F - this.balanceLabel2.getWidth() / 2.0F, 125.0F);
    int resetCount = profile.getInt("reset");
    // Zero or any negative count falls to the "not reset" text.
    if (resetCount > 0) {
      this.hintLabel.setText("(reset " + resetCount + " lần)");
    } else {
      this.hintLabel.setText("(chưa reset)");
    }
    ISFSArray statistics = profile.getSFSArray("statistic");
    // One group is built per statistic entry, in the order the server sent them. An empty array
    // hands the chat box an empty array.
    Group[] groups = new Group[statistics.size()];
    for (int i = 0; i < statistics.size(); i++) {
      ISFSObject stat = statistics.getSFSObject(i);
      int gameId = stat.getInt("game_id");
      int matchCount = stat.getInt("number_matchs");
      int winCount = stat.getInt("win");
      int loseCount = stat.getInt("lose");
      int drawCount = stat.getInt("draw");
      int level = stat.getInt("level");
      int bestHand = stat.getInt("best_hand");
      int levelPercent = stat.getInt("level_percent");
      long moneyChange = stat.getLong("money_change");
      // Unknown game_id values keep this icon and an empty name, because the default case changes
      // nothing. Ids 1 and 10 share the same icon.
      Image icon = new Image(new TextureRegionDrawable(this.assetLoader.getRegion("icon-bacay")));
      String gameName = "";
      // Tên và biểu tượng theo mã game
      switch (gameId) {
      case 0:
        gameName = "TÁ LẢ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tala")));
        break;
      case 1:
        gameName = "TIẾN LÊN MIỀN BẮC";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tlmn")));
        break;
      case 2:
        gameName = "TIẾN LÊN ĐẾM LÁ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tldl")));
        break;
      case 3:
        gameName = "BA CÂY";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-bacay")));
        break;
      case 4:
        gameName = "POKER";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-poker")));
        break;
      case 5:
        gameName = "XÌ TỐ";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-xito")));
        break;
      case 6:
        gameName = "LIÊNG";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-lieng")));
        break;
      case 7:
        gameName = "SÂM";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-sam")));
        break;
      case 8:
        gameName = "MẬU BINH";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-maubinh")));
        break;
      case 9:
        gameName = "CHẮN";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-chan")));
        break;
      case 10:
        gameName = "TIẾN LÊN MIỀN NAM";
        icon.setDrawable(new TextureRegionDrawable(this.assetLoader.getRegion("icon-tlmn")));
        break;
      default:
        break;
      }
      Group group = new Group();
      group.setWidth(380.0F);
      group.setHeight(280.0F);
      Label nameLabel = new Label(gameName, new Label.LabelStyle(Fonts.getTabFont(), Colors.titleColor));
      icon.setSize(110.0F, 86.0F);
      icon.setPosition(0.0F, -40.0F);
      group.addActor(icon);
      // The name sits 20 to the right of the icon and is raised by half the icon's height. With
      // the sizes above that gives x = 130 and y = 3.
      float nameX = icon.getX() + icon.getWidth() + 20.0F;
      float iconY = icon.getY();
      nameLabel.setPosition(nameX, icon.getHeight() / 2.0F + iconY);
      group.addActor(nameLabel);
      TextureAtlas atlas = gameAssets.getAssetManager().get("data/casino/ui.pack", TextureAtlas.class);
      TextureRegion foregroundRegion = atlas.findRegion("level_foreground");
      TextureRegion backgroundRegion = atlas.findRegion("level_background");
      foregroundRegion.flip(false, true);
      backgroundRegion.flip(false, true);
      Image levelBackground = new Image(backgroundRegion);
      levelBackground.setPosition(20.0F, 90.0F);
      Image levelForeground = new Image(foregroundRegion);
      levelForeground.setPosition(20.0F, 90.0F);
      // The bar's fill follows level_percent, so 45 scales the foreground to 0.45 of the
      // background's width. Values above 100 draw it past the background.
      levelForeground.setScaleX(levelPercent * 1.0F / 100.0F);
      group.addActor(levelBackground);
      group.addActor(levelForeground);
      Label levelLabel = new Label("Level " + level, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      levelLabel.setPosition(20.0F, 60.0F);
      group.addActor(levelLabel);
      Label winTitleLabel = new Label("Thắng", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      winTitleLabel.setPosition(20.0F, 115.0F);
      group.addActor(winTitleLabel);
      // Integer division truncates the win rate, so 7 wins in 9 matches shows 77%. The matchCount
      // > 0 guard avoids dividing by zero; with no matches only "0" is shown.
      Label winValueLabel = new Label(matchCount > 0
          ? String.valueOf(winCount) + "/" + matchCount + "(" + winCount * 100 / matchCount + "%)" : "0",
          new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      // A Label is sized to its text when built, so subtracting its width right-aligns every value
      // column at x = 350.
      winValueLabel.setPosition(350.0F - winValueLabel.getWidth(), 115.0F);
      group.addActor(winValueLabel);
      Label drawTitleLabel = new Label("Hòa", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      drawTitleLabel.setPosition(20.0F, 145.0F);
      group.addActor(drawTitleLabel);
      Label drawValueLabel = new Label("" + drawCount, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      drawValueLabel.setPosition(350.0F - drawValueLabel.getWidth(), 145.0F);
      group.addActor(drawValueLabel);
      Label loseTitleLabel = new Label("Thua", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      loseTitleLabel.setPosition(20.0F, 175.0F);
      group.addActor(loseTitleLabel);
      Label loseValueLabel = new Label("" + loseCount, new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      loseValueLabel.setPosition(350.0F - loseValueLabel.getWidth(), 175.0F);
      group.addActor(loseValueLabel);
      Label bestHandTitleLabel = new Label("Thắng nhiều nhất", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      bestHandTitleLabel.setPosition(20.0F, 205.0F);
      group.addActor(bestHandTitleLabel);
      Label bestHandValueLabel = new Label(
          NumberFormat.getInstance().format(bestHand) + GameConfig.lastError, new Label.LabelStyle(Fonts.getBodyFont(),
              Color.WHITE));
      bestHandValueLabel.setPosition(350.0F - bestHandValueLabel.getWidth(), 205.0F);
      group.addActor(bestHandValueLabel);
      Label moneyChangeTitleLabel = new Label("Lời lỗ", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
      moneyChangeTitleLabel.setPosition(20.0F, 235.0F);
      group.addActor(moneyChangeTitleLabel);
      Label moneyChangeValueLabel = new Label(
          NumberFormat.getInstance().format(moneyChange) + GameConfig.lastError, new Label.LabelStyle(Fonts.getBodyFont(),
              Color.WHITE));
      moneyChangeValueLabel.setPosition(350.0F - moneyChangeValueLabel.getWidth(), 235.0F);
      group.addActor(moneyChangeValueLabel);
      groups[i] = group;
    }
    this.chatBox.setItems(groups);
    this.chatBox.setVisible(true);
    this.gamePanelLabel.setVisible(false);
  }
}
