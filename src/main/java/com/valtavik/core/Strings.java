/*
 * Holds fixed Vietnamese texts for the lobby: the coin-transfer hints, the rules of each game
 * looked up by numeric game id, and the terms of use. Rules and terms are private constants
 * reachable only through the two getters.
 */
package com.valtavik.core;

/**
 * Longer texts of the lobby: game rules, terms of use and the coin-transfer hints.
 */
public final class Strings {
	public static final String tip = "Chọn số xu muốn chuyển bằng thanh trượt, nhập tên người nhận rồi bấm Chuyển.";
	public static final String transferDeniedText = "Tài khoản của bạn chưa được phép chuyển xu.";
	/**
	 * The <minXu> placeholder is left in for the caller to replace with the amount. The trailing
	 * space lets the max template follow it directly as a second sentence.
	 */
	public static final String transferMinTemplate = "Số xu chuyển tối thiểu là <minXu> xu. ";
	/**
	 * Carries a <maxXu> placeholder, filled in the same way.
	 */
	public static final String transferMaxTemplate = "Số xu chuyển tối đa là <maxXu> xu.";

	/**
	 * Returned for game id 0. Like every rules text, its lines are joined with \n and the last
	 * line has no newline.
	 */
	private static final String TALA = "Mỗi người có 9 lá, người đánh đầu có 10 lá.\n"
			+ "Phỏm là 3 lá trở lên cùng số hoặc cùng chất liên tiếp.\n"
			+ "Đến lượt, bạn ăn lá người trước vừa đánh hoặc bốc một lá, rồi đánh ra một lá.\n"
			+ "Hết 4 vòng, mọi người hạ phỏm. Ai có tổng điểm lá lẻ thấp nhất thắng.\n"
			+ "Ù khi toàn bộ bài trên tay tạo thành phỏm.";
	private static final String TLDL = "Mỗi người có 13 lá, người thắng ván trước đánh trước.\n"
			+ "Đánh ra lá lẻ, đôi, sám hoặc sảnh; người sau phải chặn bằng bộ cùng kiểu lớn hơn.\n"
			+ "Không chặn được thì bỏ lượt. Ai hết bài trước thắng.\n"
			+ "Người thua trả theo số lá còn trên tay.";
	private static final String BACAY = "Mỗi người có 3 lá. Điểm là hàng đơn vị của tổng 3 lá, A tính 1, J Q K tính 10.\n"
			+ "9 điểm là cao nhất. Ba lá J Q K là ba tiên, lớn hơn mọi điểm.\n"
			+ "Bằng điểm thì so chất của lá lớn nhất.";
	/**
	 * Returned for game id 4.
	 */
	private static final String POKER = "Mỗi người có 2 lá riêng, 5 lá chung được lật dần trên bàn.\n"
			+ "Qua mỗi vòng, bạn có thể theo, tố, bỏ bài hoặc xả láng.\n"
			+ "Cuối ván, bộ 5 lá mạnh nhất từ 7 lá thắng toàn bộ tiền cược.";
	private static final String XITO = "Mỗi người có 2 lá, một úp một ngửa, sau đó được chia thêm từng lá ngửa.\n"
			+ "Sau mỗi lá, người chơi theo, tố hoặc bỏ bài.\n"
			+ "Cuối ván, bộ 5 lá mạnh nhất thắng.";
	private static final String LIENG = "Mỗi người có 3 lá.\n"
			+ "Thứ tự từ cao xuống: sáp (3 lá cùng số), liêng (3 lá liên tiếp), ảnh (3 lá J Q K), rồi đến điểm.\n"
			+ "Người chơi theo, tố hoặc bỏ bài. Bộ bài cao nhất thắng.";
	private static final String SAM = "Mỗi người có 10 lá, đánh như tiến lên.\n"
			+ "Trước ván, bạn có thể báo Sâm: đánh hết bài mà không bị ai chặn thì thắng lớn,\n"
			+ "bị chặn thì đền cho cả bàn.\n"
			+ "Người còn 1 lá phải báo. Ai hết bài trước thắng.";
	private static final String MAUBINH = "Mỗi người có 13 lá, xếp thành 3 chi: chi đầu 5 lá, chi giữa 5 lá, chi cuối 3 lá.\n"
			+ "Chi đầu phải lớn hơn chi giữa, chi giữa lớn hơn chi cuối, nếu không là binh lủng.\n"
			+ "Các chi được so với từng người. Thắng chi được cộng, thua chi bị trừ.";
	private static final String TLMN = "Mỗi người có 13 lá, người có 3 bích đánh trước ở ván đầu.\n"
			+ "Đánh ra lá lẻ, đôi, sám, sảnh hoặc đôi thông; người sau phải chặn bằng bộ cùng kiểu lớn hơn.\n"
			+ "Tứ quý và đôi thông chặn được heo. Ai hết bài trước thắng.";
	/**
	 * Uses the same \n line joining as the rules texts.
	 */
	private static final String TERMS = "Trò chơi chỉ mang tính giải trí. Xu trong game không có giá trị quy đổi ra tiền.\n"
			+ "Không dùng phần mềm gian lận, không lợi dụng lỗi của trò chơi.\n"
			+ "Không dùng lời lẽ thô tục khi trò chuyện.\n"
			+ "Tài khoản vi phạm có thể bị khóa mà không báo trước.";

	private Strings() {
	}

	/** The rules shown for a game id of the lobby's rules panel, empty for an unknown id. */
	public static String getGameRules(int gameId) {
		// Ids 1 and 9 have no case, so they fall to default like any unknown id. For example,
		// getGameRules(9) returns "" while getGameRules(10) returns the TLMN text.
		switch (gameId) {
		case 0:
			return TALA;
		case 2:
			return TLDL;
		case 3:
			return BACAY;
		case 4:
			return POKER;
		case 5:
			return XITO;
		case 6:
			return LIENG;
		case 7:
			return SAM;
		case 8:
			return MAUBINH;
		case 10:
			return TLMN;
		default:
			// An unknown id gives an empty string, never null, so callers need no null check.
			return "";
		}
	}

	public static String getTerms() {
		return TERMS;
	}
}
