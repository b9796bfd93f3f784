package com.game.ui.lobby;

import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.TextureCache;
import com.valtavik.core.UserSession;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.List;

public class LobbyScreen extends BaseScreen {
    private TextureRegion backgroundRegion;
    TextureRegionDrawable regionDrawable;
    private TextureRegionDrawable activeDrawable;
    private TextureRegion[] regionFrames;
    Image avatarImage;
    Image avatarImage2;
    
    private HudButton layoutBounds;
    
    Button actionButton;
    Button optionButton;
    
    Table roomTable;
    
    Table mailTable2;
    
    private Table betList;

    private Label badgeLabel;
    private Image badgeBackground;
    private Label bottomLabel;
    private Label serverNoticeLabel;
    
    boolean isClosing;

    boolean isLoading;
    TextureRegion avatarBoundRegion;
    
    List<Button> buttonList;
    private List<Label> labelList;
    List<Image> imageList;
    private List<Image> imageBuffer;
    
    private Image boardNameImage;
    private Image boardNameImageTop;
    private Image boardNameImageRight;
    
    private BitmapFont smallFont;
    private BitmapFont contentFont;
    private BitmapFont fieldFont;
    private BitmapFont boardFont;
    private BitmapFont numberFont;
    
    int selectedIndex;
    int pendingIndex;
    
    private float scrollSpeed;
    private String scrollText = "";
    
    private boolean topRichLoaded = false;
    
    private boolean pendingRefresh = false;
    
    AvatarLoader avatarLoader;
    
    private float elapsedTime;
    
    boolean isReady;
    
    String currentTheme;
    
    @Override
	protected void onResume() {
		super.onResume();		
	}

    @Override
    protected void onShow() {
        super.onShow();
        
        // Ask the server for the full table list of the current game
        ISFSObject params = new SFSObject();
        params.putInt("game_id", UserSession.gameId);
        socketClient.sendRequest("lobby.get_full_list_table", params, true);
        
        fullListRequested = true;
                
        isLoading = false;
        isClosing = false;
        
        isReady = false;
	
		pendingRefresh = false;
	
        topRichLoaded = false;
		avatarLoader = ((CasinoGame)gameAssets).getEventHandler();
		
		elapsedTime = 0.0f;
				
        scrollSpeed = -1.0f;
        scrollText = UserSession.marqueeText;
		
    	// A value of -1 means no table is selected and none is pending.
    	selectedIndex = -1;
    	pendingIndex = -1;
    	
    	if (roomTable != null)
			roomTable.clear();

		if (buttonList != null)
			buttonList.clear();

		if (labelList != null)
			labelList.clear();

		if (imageList != null)
			imageList.clear();
			
		if (imageBuffer != null)
			imageBuffer.clear();

		if (betList != null)
			betList.clear();
		
    	// Keep only the lobby background in the texture cache
        Pixmap pm = TextureCache.pixmaps.get(UserSession.avatar);

        Texture t = TextureCache.textures.get(UserSession.avatar);

        // Both entries are read before the maps are cleared, since reading them afterwards would
        // find nothing. Whatever the get calls returned, even null, is put back under the theme
        // key.
        TextureCache.pixmaps.clear();

        TextureCache.textures.clear();
        
		TextureCache.pixmaps.put(UserSession.avatar, pm);

		TextureCache.textures.put(UserSession.avatar, t);    	
    }

    @Override
    public void onBack() {
        gameAssets.changeState("LobbyState");
    }

    @Override
    protected void buildUI() {
    	
    	// Group.clear also removes listeners, so the TableClickListener added below does not pile
    	// up across rebuilds.
    	mainGroup.clear();
    	
    	topGroup.clear();

        mainGroup.addListener(new TableClickListener(this));
        	
        smallFont = Fonts.getSmallFont();
        contentFont = Fonts.getTitleFont();
        fieldFont = Fonts.getInputFont();
        boardFont = Fonts.getTitleFont();
        numberFont = Fonts.getNumberFont();
    	    	
    	// Actors are created once and reused on later builds; after the clear above they only need
    	// re-adding to their groups.
    	if (backgroundRegion == null)
		  backgroundRegion = assetLoader.getRegion("background");
    	
    	
    	if (boardNameImage == null) {

      	  boardNameImage = new Image (assetLoader.getRegion("board_name"));
      	  
   		  boardNameImage.setPosition(18.0F, 15.0F);
   	  
    	}	  
        
    	topGroup.addActor(boardNameImage);
    	
    	if (boardNameImageTop == null) {

        	boardNameImageTop = new Image (assetLoader.getRegion("board_name"));
        	
     		  boardNameImageTop.setPosition(40.0F, 420.0F);
     	  
      	}	  
          
      	topGroup.addActor(boardNameImageTop);
    	
    	if (boardNameImageRight == null) {

        	boardNameImageRight = new Image (assetLoader.getRegion("board_name"));
        	
     		  boardNameImageRight.setPosition(580.0F, 420.0F);
     	  
      	}	  
          
      	topGroup.addActor(boardNameImageRight);
      	
        if (bottomLabel == null) {
      	  
      	  bottomLabel = new Label("", new Label.LabelStyle(Fonts.getTitleFont(), Color.ORANGE));
      	  
        }
    	
        // Title of the current game
        if (UserSession.gameId == 3) {
                 
            bottomLabel.setText("Ba Cây");
            
        } else if (UserSession.gameId == 9) {
                 
            bottomLabel.setText("Chắn");
            
        } else if (UserSession.gameId == 6) {
                 
            bottomLabel.setText("Liêng");
            
        } else if (UserSession.gameId == 8) {
            
            bottomLabel.setText("Mậu Binh");
            
        } else if (UserSession.gameId == 4) {
          
          bottomLabel.setText("Poker");
        
        } else if (UserSession.gameId == 7) {
          
          bottomLabel.setText("Sâm");
        
        } else if (UserSession.gameId == 0) {
            
          bottomLabel.setText("Tá Lả");
          
        } else if (UserSession.gameId == 2) {
            
          bottomLabel.setText("TLĐL");
          
        } else if (UserSession.gameId == 5) {
            
          bottomLabel.setText("Xì Tố");
          
        }  else if (UserSession.gameId == 10) {
            
            bottomLabel.setText("TLMN");
            
          }
        
  		// A gameId not listed above keeps the text from the previous build, or an empty label on
  		// the first build.
  		bottomLabel.pack();
  		  
        bottomLabel.setPosition(75.0F, 32.0F);
        
        mainGroup.addActor(bottomLabel);    	

    	// Indexed by digit. For example, regionFrames[3] holds the region "room_3_number". The
    	// array is rebuilt on every build.
    	regionFrames = new TextureRegion[10];
    		
    	for (int i = 0; i < 10; ++i) {
    			
    		regionFrames[i] = assetLoader.getRegion("room_" + i + "_number");
    			
    	}
    	
    	// This must run before the mail badge is created, because the badge position reads
    	// layoutBounds.
    	initMainMenu();
    	
        // Unread mail badge
        if (mailTable2 == null) {
     
        	mailTable2 = new Table();
        	
        	mailTable2.setTransform(true);
            
            // The position is computed only when the badge is first created. For example, bounds
            // at x=300 with width 60 give x = 300 + 30 + 5 = 335.
            mailTable2.setPosition(layoutBounds.getX() + layoutBounds.getWidth() / 2.0F + 5.0F, 415.0F);
        
            badgeBackground = new Image(assetLoader.getRegion("numbermail"));
            
            mailTable2.addActor(badgeBackground);
            
            // The origin sits at the badge centre, so transforms on the table scale or rotate
            // around its middle.
            mailTable2.setOrigin(badgeBackground.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F);
        
            badgeLabel = new Label("", new Label.LabelStyle(Fonts.getSmallFont(), Color.RED));
            
            mailTable2.addActor(badgeLabel);
        
        }
        
        mailTable2.setVisible(false);
        
        // The badge shows only for positive values; zero or below leaves it hidden.
        if (GameConfig.startTime > 0L) {
      
        	badgeLabel.setText(String.valueOf(GameConfig.startTime));
        	badgeLabel.pack();
          
        	// Centres the count on the badge. A 40x40 background with a 12x16 label puts it at
        	// (14, 12).
        	badgeLabel.setPosition((badgeBackground.getWidth() - badgeLabel.getWidth()) / 2.0F, (badgeBackground.getHeight() - badgeLabel.getHeight()) / 2.0F);
        
        	mailTable2.setVisible(true);
        
        }          

        mainGroup.addActor(mailTable2);
    	
    	initRoomPanel();
    	
        if (mailMarquee == null) {
          
            mailMarquee = new Marquee(assetLoader.getPatch("marquee"));
        	
            mailMarquee.addListener(new MailMarqueeListener(this));
            mailMarquee.setWidth(ScreenSize.width);
            mailMarquee.setHeight(ScreenSize.height);
        
        }
        mailMarquee.setVisible(false);
        // Actors added later draw on top. This marquee sits beneath the panels built after it,
        // while titleMarquee is added after them and draws above.
        mainGroup.addActor(mailMarquee);
        
        initTopPanel();
        
        initAvatarPanel();
        
        initSettingsDialog();
        
        initBetPanel();        
        
        buildExchangePanel();
        
        buildSmsList();
        
        showRulesPanel();
        
        showHistoryPanel();
 
        initCardDialog();
        
        initSmsPanel();
        
        initMailPanel();

        buildFriendsPanel();
        
        buildTabs();
        
        buildCommonUi();
    	
	    	if (serverNoticeLabel == null) {
					
				serverNoticeLabel = new Label("", new Label.LabelStyle(this.boardFont, new Color(1, 1, 0, 0.7f)));
			
	    	}
	    	serverNoticeLabel.setVisible(false);
	    	mainGroup.addActor(serverNoticeLabel);
	     
	        // Title marquee
	        if (titleMarquee == null) {
	          
	            titleMarquee = new Marquee(assetLoader.getPatch("marquee"));
	        	
	        	titleMarquee.addListener(new TitleMarqueeListener(this));
	        	titleMarquee.setWidth(ScreenSize.width);
	        	titleMarquee.setHeight(ScreenSize.height);
	        
	        }
	        titleMarquee.setVisible(false);
	        mainGroup.addActor(titleMarquee);
        
        
        buildNotices();
        
        initTopUpDialog();
        
        initInfoDialog();
        
        buildRoomList();
		
		// Reload the avatars when the theme has changed
		if (!currentTheme.equals(UserSession.avatar)) {
		  
			// The copy gives currentTheme its own instance for later comparisons.
			currentTheme = new String(UserSession.avatar);			
						
			// The avatars show activeDrawable until the loader binds the image for the new theme.
			avatarImage.setDrawable(activeDrawable);						
			avatarImage2.setDrawable(activeDrawable);						
			
			avatarLoader.load(UserSession.avatar, avatarImage);
			avatarLoader.load(UserSession.avatar, avatarImage2);
			
		}	
    
    }

}
