/*
 * Holds HTML templates for answer explanation blocks and three status words. Each template uses
 * numbered java.util.Formatter placeholders (%1$s, %2$s, …), so a caller fills it with
 * String.format and passes arguments in placeholder order.
 */
package com.nd.ele.android.exp.core.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public class QtiExplainHtml {
	/**
	 * Takes six arguments: a heading (1), a CSS class (2) and text (3) for the span beside it,
	 * body content (4), then a second heading (5) and body (6). String.format inserts arguments as
	 * they are, with no HTML escaping, so markup in them renders as markup.
	 */
	public static final String SUBJECT_EXPLAIN_HTML = "<div class=\"answer\">\n" +
										"    <div class=\"analysis\">\n" +
										"        <div class=\"tit dwb\">\n" +
										"            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
										"            <span class=\"txt %2$s\">%3$s</span>\n" +
										"        </div>\n" +
										"        <div class=\"cont\">%4$s\n" +
										"        </div>\n" +
										"    </div>\n" +
										"    <div class=\"analysis\">\n" +
										"        <div class=\"tit dwb\">\n" +
										"            <div class=\"flex1 ellipsis\">%5$s</div>\n" +
										"        </div>\n" +
										"        <div class=\"cont\">%6$s\n" +
										"        </div>\n" +
										"    </div>\n" +
										"</div>";
	/**
	 * Takes eight arguments: a class for the answer-check row (1), a label and value for the "yes"
	 * status box (2, 3), a status class for the second box (4), its label and value (5, 6), then
	 * the analysis heading (7) and body (8).
	 */
	public static final String OBJECT_EXPLAIN_HTML = "<div class=\"answer\">\n" +
									   "    <div class=\"answer-check %1$s dwb\">\n" +
									   "        <div class=\"status yes flex1\">\n" +
									   "            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n" +
									   "        </div>\n" +
									   "        <div class=\"status %4$s flex1\">\n" +
									   "            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n" +
									   "        </div>\n" +
									   "        <div class=\"icon-box\">\n" +
									   "            <i class=\"status-icon\"></i>\n" +
									   "        </div>\n" +
									   "    </div>\n" +
									   "    <div class=\"analysis\">\n" +
									   "        <div class=\"tit dwb\">\n" +
									   "            <div class=\"flex1 ellipsis\">%7$s</div>\n" +
									   "        </div>\n" +
									   "        <div class=\"cont\">%8$s\n" +
									   "        </div>\n" +
									   "    </div>\n" +
									   "</div>";

	/**
	 * Takes two arguments, the heading (1) and body (2): a single analysis section with no status
	 * row.
	 */
	public static final String EXPLAIN_HTML = "<div class=\"answer\">\n" +
									   "    <div class=\"analysis\">\n" +
									   "        <div class=\"tit dwb\">\n" +
									   "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
									   "        </div>\n" +
									   "        <div class=\"cont\">%2$s\n" +
									   "        </div>\n" +
									   "    </div>\n" +
									   "</div>";

	/**
	 * Plain lowercase status words; a comparison against them must match case exactly.
	 */
	public static final String EXPLAIN_SUCCESS = "success";
	public static final String EXPLAIN_UNDO = "undo";
	public static final String EXPLAIN_ERROR = "error";

	/**
	 * The guarded branch never runs because Boolean.FALSE unboxes to false, so construction has no
	 * side effect.
	 */
	public QtiExplainHtml() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
