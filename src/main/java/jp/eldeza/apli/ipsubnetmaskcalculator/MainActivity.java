/*
 * Runs a one-screen IPv4 subnet calculator whose whole layout is built in code: four octet fields
 * and a prefix-length field, a spinner of the 33 masks from /0 to /32, and a keypad. Field taps
 * and keypad keys edit the shared ip array at index sel. The prefix field and the spinner are kept
 * in step through selsm, and the spinner's focusable flag marks selection moves made by code. The
 * calculate key checks ip, masks it with the mask row chosen by the prefix, and shows the network,
 * host range, host count and broadcast in an AlertDialog. Two menu items swap the screen for a
 * WebView page.
 */
package jp.eldeza.apli.ipsubnetmaskcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity 
{
	private static final int WC=LinearLayout.LayoutParams.WRAP_CONTENT;
	private static final int FP=LinearLayout.LayoutParams.FILL_PARENT;
	/**
	 * Index i is a prefix length from 0 to 32. spinnerItems1, hostip and mask all use this
	 * indexing, so a spinner position, ip[4] or selsm can each serve as a row number into any of
	 * them.
	 */
	private static final String[] spinnerItems1 ={  "0.0.0.0 (0)","128.0.0.0 (1)","192.0.0.0 (2)","224.0.0.0 (3)","240.0.0.0 (4)"
													,"248.0.0.0 (5)","252.0.0.0 (6)","254.0.0.0 (7)","255.0.0.0 (8)","255.128.0.0 (9)"
													,"255.192.0.0 (10)","255.224.0.0 (11)","255.240.0.0 (12)","255.248.0.0 (13)","255.252.0.0 (14)"
													,"255.254.0.0 (15)","255.255.0.0 (16)","255.255.128.0 (17)","255.255.192.0 (18)","255.255.224.0 (19)"
													,"255.255.240.0 (20)","255.255.248.0 (21)","255.255.252.0 (22)","255.255.254.0 (23)","255.255.255.0 (24)"	
													,"255.255.255.128 (25)","255.255.255.192 (26)","255.255.255.224 (27)","255.255.255.240 (28)","255.255.255.248 (29)"
													,"255.255.255.252 (30)","255.255.255.254 (31)","255.255.255.255 (32)" };
	/**
	 * Usable hosts per prefix, 2^(32-i) minus the network and broadcast addresses. For example,
	 * /24 gives 256-2=254 and /30 gives 4-2=2. Rows /31 and /32 hold dashes instead of a count.
	 */
	private static final String[] hostip ={ "4,294,967,294個","2,147,483,646個","1,073,741,822個","536,870,910個"
											,"268,435,454個","134,217,726個","67,108,862個","33,554,430個"
											,"16,777,214個","8,388,606個","4,194,302個","2,097,150個"
											,"1,048,574個","524,286個","262,142個","131,070個"
											,"65,534個","32,766個","16,382個","8,190個"
											,"4,094個","2,046個","1,022個","510個"
											,"254個","126個","62個","30個"
											,"14個","6個","2個","--","--" };
	/**
	 * Each row holds the four mask octets for that prefix and matches the dotted text in
	 * spinnerItems1. For example, row 26 is {255,255,255,192}.
	 */
	private static final int[][] mask = {{0,0,0,0},{128,0,0,0},{192,0,0,0},{224,0,0,0},{240,0,0,0}
										,{248,0,0,0},{252,0,0,0},{254,0,0,0},{255,0,0,0},{255,128,0,0}
										,{255,192,0,0},{255,224,0,0},{255,240,0,0},{255,248,0,0},{255,252,0,0}
										,{255,254,0,0},{255,255,0,0},{255,255,128,0},{255,255,192,0},{255,255,224,0}
										,{255,255,240,0},{255,255,248,0},{255,255,252,0},{255,255,254,0},{255,255,255,0}
										,{255,255,255,128},{255,255,255,192},{255,255,255,224},{255,255,255,240},{255,255,255,248}
										,{255,255,255,252},{255,255,255,254},{255,255,255,255} };

	private TableLayout topLayout=null,mdlLayout=null;
	/**
	 * tvIP1 to tvIP4 show the octets and tvIP5 shows the prefix length. The field at index sel has
	 * a red background and the others are green.
	 */
	private TextView tvIP1=null,tvIP2=null,tvIP3=null,tvIP4=null,tvIP5=null;
	private Spinner spSM1=null;
	/**
	 * Scratch reference reused for each static label, so after onCreate it holds the blank spacer.
	 */
	private TextView tvLabel=null;
	/**
	 * ip[0..3] are the octets and ip[4] is the prefix length. Digit keys can push an octet as high
	 * as 999; the range is checked only when calculate is pressed.
	 */
	private int ip[]={0,0,0,0,0};
	private AlertDialog.Builder alertDialog=null;
	/**
	 * Index into ip of the field being edited, from 0 to 4. The arrow keys never move it outside
	 * that range.
	 */
	private int sel=0;
	/**
	 * Counter used only while the keypad is built: each digit button takes the next value from 1
	 * to 9.
	 */
	private int num=0;
	private Handler handler=null;
	/**
	 * Text for the pending toast, read when the posted runnable runs.
	 */
	private String tstMsg=null;
	private MainActivity context=null;
	/**
	 * Prefix length the spinner should show. Each handler that changes ip[4] sets selsm to the
	 * same value. The calculate key depends on this, because it picks the mask by ip[4] but the
	 * mask text and host count by selsm.
	 */
	private int selsm=0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // ＳＴＡＴＵＳバーを非表示
		setTheme(android.R.style.Theme_Holo);

		context = MainActivity.this;
		// Created on the main thread inside onCreate, so runnables posted by showToastMessage run
		// on the UI thread.
		handler = new Handler();

		// Root view: mdlLayout with the inputs, then a blank spacer, then the keypad rows.
		topLayout = new TableLayout(this);
		topLayout.setBackgroundColor(Color.WHITE);
		topLayout.setGravity(Gravity.CENTER);


		mdlLayout=new TableLayout(this);
		mdlLayout.setBackgroundColor(Color.WHITE);
		mdlLayout.setGravity(Gravity.CENTER);
		TableRow.LayoutParams trlpf;	//レイアウトパラメータ

		TableRow trv=new TableRow(this);
		trv.setGravity(Gravity.CENTER);
		tvLabel=new TextView(this);
		tvLabel.setText("IP Address");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(20);
		tvLabel.setSingleLine();
		// Added straight to the TableLayout rather than inside a row, so the label takes the full
		// width.
		mdlLayout.addView(tvLabel);

		trlpf=new TableRow.LayoutParams(FP,WC);


		tvIP1 =new TextView(this);
		tvIP1.setGravity(Gravity.CENTER);
		tvIP1.setSingleLine();
		tvIP1.setBackgroundColor(Color.RED);
		tvIP1.setTextColor(Color.BLACK);
		tvIP1.setTextSize(24);
		tvIP1.setWidth(80);
		tvIP1.setText("0");
		// Tapping an octet field selects it, recolours all five fields, and resets that field to
		// 0, so a tap also restarts entry of that value.
		tvIP1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				tv.setBackgroundColor(Color.RED);
				tvIP2.setBackgroundColor(Color.GREEN);
				tvIP3.setBackgroundColor(Color.GREEN);
				tvIP4.setBackgroundColor(Color.GREEN);
				tvIP5.setBackgroundColor(Color.GREEN);
				sel=0;
				ip[sel]=0;
				tv.setText(""+ip[sel]);
			}});
		trv.addView(tvIP1,trlpf);

		tvLabel=new TextView(this);
		tvLabel.setText(".");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(24);
		tvLabel.setSingleLine();
		trv.addView(tvLabel,trlpf);

		tvIP2 =new TextView(this);
		tvIP2.setGravity(Gravity.CENTER);
		tvIP2.setSingleLine();
		tvIP2.setBackgroundColor(Color.GREEN);
		tvIP2.setTextColor(Color.BLACK);
		tvIP2.setTextSize(24);
		tvIP2.setWidth(80);
		tvIP2.setText("0");
		tvIP2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				tv.setBackgroundColor(Color.RED);
				tvIP1.setBackgroundColor(Color.GREEN);
				tvIP3.setBackgroundColor(Color.GREEN);
				tvIP4.setBackgroundColor(Color.GREEN);
				tvIP5.setBackgroundColor(Color.GREEN);
				sel=1;
				ip[sel]=0;
				tv.setText(""+ip[sel]);
			}});
		trv.addView(tvIP2,trlpf);

		tvLabel=new TextView(this);
		tvLabel.setText(".");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(24);
		tvLabel.setSingleLine();
		trv.addView(tvLabel,trlpf);

		tvIP3 =new TextView(this);
		tvIP3.setGravity(Gravity.CENTER);
		tvIP3.setSingleLine();
		tvIP3.setBackgroundColor(Color.GREEN);
		tvIP3.setTextColor(Color.BLACK);
		tvIP3.setTextSize(24);
		tvIP3.setWidth(80);
		tvIP3.setText("0");
		tvIP3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				tv.setBackgroundColor(Color.RED);
				tvIP1.setBackgroundColor(Color.GREEN);
				tvIP2.setBackgroundColor(Color.GREEN);
				tvIP4.setBackgroundColor(Color.GREEN);
				tvIP5.setBackgroundColor(Color.GREEN);
				sel=2;
				ip[sel]=0;
				tv.setText(""+ip[sel]);
			}});
		trv.addView(tvIP3,trlpf);

		tvLabel=new TextView(this);
		tvLabel.setText(".");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(24);
		tvLabel.setSingleLine();
		trv.addView(tvLabel,trlpf);

		tvIP4=new TextView(this);
		tvIP4.setGravity(Gravity.CENTER);
		tvIP4.setSingleLine();
		tvIP4.setBackgroundColor(Color.GREEN);
		tvIP4.setTextColor(Color.BLACK);
		tvIP4.setTextSize(24);
		tvIP4.setWidth(80);
		tvIP4.setText("0");
		tvIP4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				tv.setBackgroundColor(Color.RED);
				tvIP1.setBackgroundColor(Color.GREEN);
				tvIP2.setBackgroundColor(Color.GREEN);
				tvIP3.setBackgroundColor(Color.GREEN);
				tvIP5.setBackgroundColor(Color.GREEN);
				sel=3;
				ip[sel]=0;
				tv.setText(""+ip[sel]);
			}});
		trv.addView(tvIP4,trlpf);

		tvLabel=new TextView(this);
		tvLabel.setText("/");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(20);
		tvLabel.setSingleLine();
		trv.addView(tvLabel,trlpf);

		tvIP5 =new TextView(this);
		tvIP5.setGravity(Gravity.CENTER);
		tvIP5.setSingleLine();
		tvIP5.setBackgroundColor(Color.GREEN);
		tvIP5.setTextColor(Color.BLACK);
		tvIP5.setTextSize(20);
		tvIP5.setWidth(60);
		tvIP5.setText("0");
		// Besides what an octet field does, the prefix field resets selsm and moves the spinner
		// back to /0.
		tvIP5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				tv.setBackgroundColor(Color.RED);
				tvIP1.setBackgroundColor(Color.GREEN);
				tvIP2.setBackgroundColor(Color.GREEN);
				tvIP3.setBackgroundColor(Color.GREEN);
				tvIP4.setBackgroundColor(Color.GREEN);
				sel=4;
				ip[sel]=0;
				selsm=0;
				tv.setText(""+ip[sel]);
				if(spSM1.getSelectedItemPosition()!=selsm)
					spSM1.setFocusable(false);
				spSM1.setSelection(0);
			}});
		trv.addView(tvIP5,trlpf);

		mdlLayout.addView(trv);
			
		tvLabel=new TextView(this);
		tvLabel.setText("Subnet Mask");
		tvLabel.setTextColor(Color.BLACK);
		tvLabel.setTextSize(20);
		tvLabel.setSingleLine();
		mdlLayout.addView(tvLabel);

		TableRow trph=new TableRow(this);
		trph.setGravity(Gravity.CENTER);
		//Spinner作成
		spSM1= new Spinner(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spinnerItems1);
		spSM1.setAdapter(adapter);
		spSM1.setFocusable(false);	//これがないとActivity開始時に無条件のアイテム選択移動が加わる
		spSM1.setBackgroundColor(Color.GRAY);
		spSM1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// A non-focusable spinner marks a selection change made by code. That event is
				// swallowed once and the flag re-armed, so only user picks reach the code below.
				// Code marks only a move to another entry: setting the entry shown fires no event.
				if(parent.isFocusable()==false)
				{
					parent.setFocusable(true);
					return;
				}
				String item = (String) parent.getSelectedItem();
				for(int i=0;i<spinnerItems1.length;i++)
				{
					if(spinnerItems1[i].equals(item))
					{
						selsm=i;
						ip[4]=selsm;
						tvIP5.setText(""+ip[4]);
						break;
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
		// The IP row has nine cells (four octets, three dots, the slash and the prefix), so a span
		// of 9 lets the spinner cover the whole row.
		trlpf=new TableRow.LayoutParams(FP,WC);
		trlpf.span=9;
		trph.addView(spSM1,trlpf);
		mdlLayout.addView(trph);

		topLayout.addView(mdlLayout);

		tvLabel=new TextView(this);
		tvLabel.setText("");
		tvLabel.setSingleLine();
		topLayout.addView(tvLabel);

		String[][] keyLabels={{" １ "," ２ "," ３ ","オール\nクリア"}
						,{" ４ "," ５ "," ６ ","クリア"}
						,{" ７ "," ８ "," ９ ","→"}
						,{" ０ "," 計　算 ","←"}};

		// Only the first three rows of keyLabels have four keys. The fourth row, with 0, calculate
		// and left arrow, is built after this loop.
		for(int i=0;i<3;i++)
		{
			TableRow tr=new TableRow(this);
			tr.setLayoutParams(new TableRow.LayoutParams(FP, WC));
			tr.setGravity(Gravity.CENTER);
			topLayout.addView(tr);
			// Columns 0 to 2 hold digit keys. Column 3 holds that row's control key: all clear,
			// clear or right arrow.
			for(int j=0;j<4;j++)
			{
				Button btn=new Button(this);
				btn.setText(keyLabels[i][j]);
				btn.setTextColor(Color.BLACK);
				if(j==3)
				{
					switch(i)
					{
					case 0:	//オールクリア
						btn.setOnClickListener(new OnClickListener(){	
							@Override
				            public void onClick(View v){
								// Resets all five fields and the prefix to 0, recolours the
								// fields, and moves the selection back to the first octet.
								for(int i=0;i<ip.length;i++)
									ip[i]=0;
								selsm=0;
								tvIP1.setText(""+ip[0]);
								tvIP2.setText(""+ip[1]);
								tvIP3.setText(""+ip[2]);
								tvIP4.setText(""+ip[3]);
								tvIP5.setText(""+ip[4]);
								tvIP1.setBackgroundColor(Color.RED);
								tvIP2.setBackgroundColor(Color.GREEN);
								tvIP3.setBackgroundColor(Color.GREEN);
								tvIP4.setBackgroundColor(Color.GREEN);
								tvIP5.setBackgroundColor(Color.GREEN);
								// Marked as code-driven when it moves, so that resetting the
								// spinner does not run the user-selection path.
								if(spSM1.getSelectedItemPosition()!=selsm)
									spSM1.setFocusable(false);
								spSM1.setSelection(0);
								sel=0;
				            }});
						break;
					case 1:	//クリア
						btn.setOnClickListener(new OnClickListener(){	
							@Override
				            public void onClick(View v){
								// Zeroes only the selected field. For the prefix it also resets
								// selsm and moves the spinner back to /0.
								ip[sel]=0;
								switch(sel)
								{
								case 0:	tvIP1.setText("0");		break;
								case 1:	tvIP2.setText("0");		break;
								case 2:	tvIP3.setText("0");		break;
								case 3:	tvIP4.setText("0");		break;
								case 4: selsm=0;
										tvIP5.setText("0");
										if(spSM1.getSelectedItemPosition()!=selsm)
											spSM1.setFocusable(false);
										spSM1.setSelection(0);
										break;
								}
				            }});
						break;
					case 2:	//→
						btn.setOnClickListener(new OnClickListener(){	
							@Override
				            public void onClick(View v){
								// Moves the selection one field to the right. At the prefix field
								// (sel 4) no case matches, so the selection stays where it is.
								switch(sel)
								{
								case 0:	tvIP1.setBackgroundColor(Color.GREEN);
										tvIP2.setBackgroundColor(Color.RED);
										sel++;
										break;
								case 1:	tvIP2.setBackgroundColor(Color.GREEN);
										tvIP3.setBackgroundColor(Color.RED);
										sel++;
										break;
								case 2:	tvIP3.setBackgroundColor(Color.GREEN);
										tvIP4.setBackgroundColor(Color.RED);
										sel++;
										break;
								case 3:	tvIP4.setBackgroundColor(Color.GREEN);
										tvIP5.setBackgroundColor(Color.RED);
										sel++;
										break;
								}
				            }});
						break;
					}
				}
				else
				{
					// num is incremented before each anonymous listener is created, so the snum
					// initializer captures 1,2,3 in row 0, then 4,5,6 and 7,8,9. These match the
					// key labels.
					num++;
					btn.setOnClickListener(new OnClickListener(){	
						// ボタン作成時の数字を保持する
						String snum=""+num;

						@Override
			            public void onClick(View v){
							// Appends the key's digit to the selected value. An octet keeps at
							// most three digits and the prefix two, so when the value is full its
							// leading digit is dropped first. A lone 0 is dropped so no leading
							// zero forms. For example, octet 192 with key 8 gives "92"+"8"=928,
							// which calculate later rejects; octet 0 with key 5 gives 5.
							String str=ip[sel]+"";
							if((str.length()==3)||((sel==4)&&(str.length()==2)))
								str=str.substring(1);
							else
							{
								if(str.equals("0"))
									str="";
							}
							switch(sel)
							{
							case 0:	ip[sel]=Integer.parseInt(str+snum);
									str=ip[sel]+"";
									tvIP1.setText(str);
									break;
							case 1:	ip[sel]=Integer.parseInt(str+snum);
									str=ip[sel]+"";
									tvIP2.setText(str);
									break;

							case 2:	ip[sel]=Integer.parseInt(str+snum);
									str=ip[sel]+"";
									tvIP3.setText(str);
									break;
							case 3:	ip[sel]=Integer.parseInt(str+snum);
									str=ip[sel]+"";
									tvIP4.setText(str);
									break;
							case 4:	//0 - 32
									// The prefix must stay between 0 and 32. If the two-digit
									// result is larger, the pressed digit alone becomes the
									// prefix: 4 followed by 5 makes 45, so the field becomes 5.
									// Either way the spinner follows through selsm.
									if(Integer.parseInt(str+snum)<=32)
									{
										ip[sel]=Integer.parseInt(str+snum);
										selsm=ip[sel];
										str=ip[sel]+"";
										tvIP5.setText(str);
										if(spSM1.getSelectedItemPosition()!=selsm)
											spSM1.setFocusable(false);
										spSM1.setSelection(selsm);
									}
									else
									{
										ip[sel]=Integer.parseInt(snum);
										selsm=ip[sel];
										str=ip[sel]+"";
										tvIP5.setText(str);
										if(spSM1.getSelectedItemPosition()!=selsm)
											spSM1.setFocusable(false);
										spSM1.setSelection(selsm);
									}
									break;
							}
			            }});
				}
				tr.addView(btn);
			}
		}

		TableRow tr0=new TableRow(this);
		trlpf=new TableRow.LayoutParams(FP,WC);
		Button btn=new Button(this);
		btn.setTextColor(Color.BLACK);
		btn.setText(keyLabels[3][0]);
		btn.setOnClickListener(new OnClickListener(){	
			@Override
            public void onClick(View v){
				// Same digit entry as the 1 to 9 keys, using the digit 0.
				String str=ip[sel]+"";
				if((str.length()==3)||((sel==4)&&(str.length()==2)))
					str=str.substring(1);
				else
				{
					if(str.equals("0"))
						str="";
				}
				switch(sel)
				{
				case 0:	ip[sel]=Integer.parseInt(str+"0");
						str=ip[sel]+"";
						tvIP1.setText(str);
						break;
				case 1:	ip[sel]=Integer.parseInt(str+"0");
						str=ip[sel]+"";
						tvIP2.setText(str);
						break;
				case 2:	ip[sel]=Integer.parseInt(str+"0");
						str=ip[sel]+"";
						tvIP3.setText(str);
						break;
				case 3:	ip[sel]=Integer.parseInt(str+"0");
						str=ip[sel]+"";
						tvIP4.setText(str);
						break;
				case 4:	//0 - 32
						// Appending 0 to a prefix of 4 to 9 would go past 32 (for example, 4 gives
						// 40), so the prefix falls back to 0. A prefix of 1, 2 or 3 becomes 10, 20
						// or 30; 32 drops its leading digit and becomes 20.
						if(Integer.parseInt(str+"0")<=32)
						{
							ip[sel]=Integer.parseInt(str+"0");
							selsm=ip[sel];
							str=ip[sel]+"";
							tvIP5.setText(str);
							if(spSM1.getSelectedItemPosition()!=selsm)
								spSM1.setFocusable(false);
							spSM1.setSelection(selsm);
						}
						else
						{
							ip[sel]=0;
							selsm=ip[sel];
							str=ip[sel]+"";
							tvIP5.setText(str);
							if(spSM1.getSelectedItemPosition()!=selsm)
								spSM1.setFocusable(false);
							spSM1.setSelection(selsm);
						}
						break;
				}
            }});
		tr0.addView(btn,trlpf);
		tr0.setGravity(Gravity.CENTER);
		trlpf=new TableRow.LayoutParams(FP,WC);
		// The calculate key spans two columns, so the bottom row lines up with the four columns of
		// the rows above.
		trlpf.span=2;


		btn=new Button(this);
		btn.setTextColor(Color.BLACK);
		btn.setText(keyLabels[3][1]);
		btn.setOnClickListener(new OnClickListener(){	
			@Override
            public void onClick(View v){
				//エラーチェック
				for(int i=0;i<ip.length;i++)
				{
					// Any value of 256 or more stops the calculation with a toast. ip[4] is
					// included in this loop, but the digit keys already keep it at 32 or below.
					if(ip[i]>=256)
					{
						showToastMessage("入力値にエラーがあります");
						return;
					}
				}
				// Keeps the index into mask within its rows 0 to 32.
				if(ip[4]>=33)
				{
					showToastMessage("入力値にエラーがあります");
					return;
				}
				
				//ネットワークアドレス計算
				int ni1=ip[0]&mask[ip[4]][0],ni2=ip[1]&mask[ip[4]][1],ni3=ip[2]&mask[ip[4]][2],ni4=ip[3]&mask[ip[4]][3];
				int hti=(ip[3]&mask[ip[4]][3])|1;	//最終ビットを立てる
				int ti1=(~mask[ip[4]][0]+ni1)&0xFF,ti2=(~mask[ip[4]][1]+ni2)&0xFF,ti3=(~mask[ip[4]][2]+ni3)&0xFF,ti4=(~mask[ip[4]][3]+ni4)&0xFF;
				int sti4=(~mask[ip[4]][3]+ni4-1)&0xFF;
				String msg="IPアドレス\n　"+ip[0]+"."+ip[1]+"."+ip[2]+"."+ip[3]+"/"+ip[4]+"\n\n";
				msg+="サブネットマスク\n";
				msg+="　"+spinnerItems1[selsm]+"\n\n";
				// Prefixes /0 to /30 list the network, host count, host range from hti to sti4,
				// and broadcast. /31 omits the host range, and /32 shows dashes only.
				if(selsm<=30)
				{
					msg+="ネットワークアドレス\n　"+ni1+"."+ni2+"."+ni3+"."+ni4+"\n\n";
					msg+="ホストアドレス\n　個数："+hostip[selsm]+"\n";
					msg+="　"+ni1+"."+ni2+"."+ni3+"."+hti+"\n";
					msg+="　　　　｜\n";
					msg+="　"+ti1+"."+ti2+"."+ti3+"."+sti4+"\n\n";
					msg+="ブロードキャストアドレス\n";
					msg+="　"+ti1+"."+ti2+"."+ti3+"."+ti4+"\n";
					
				}
				else if(selsm==31)
				{
					msg+="ネットワークアドレス\n　"+ni1+"."+ni2+"."+ni3+"."+ni4+"\n\n";
					msg+="ホストアドレス\n　個数：－－\n";
					msg+="\n";
					msg+="ブロードキャストアドレス\n";
					msg+="　"+ti1+"."+ti2+"."+ti3+"."+ti4+"\n";
							
				}
				else
				{
					msg+="ネットワークアドレス\n　－.－.－.－\n\n";
					msg+="ホストアドレス\n　個数：－－\n";
					msg+="\n";
					msg+="ブロードキャストアドレス\n";
					msg+="　－.－.－.－\n";
					
				}
				// alertDialog is assigned at the end of onCreate, and clicks are only delivered
				// after onCreate returns, so the builder is set by this point.
				alertDialog.setMessage(msg);
				alertDialog.show();
            }});
		tr0.addView(btn,trlpf);

		btn=new Button(this);
		btn.setTextColor(Color.BLACK);
		btn.setText(keyLabels[3][2]);
		btn.setOnClickListener(new OnClickListener(){	
			@Override
            public void onClick(View v){
				switch(sel)
				{
				case 0:	break;
				case 1:	tvIP1.setBackgroundColor(Color.RED);
						tvIP2.setBackgroundColor(Color.GREEN);
						sel--;
						break;
				case 2:	tvIP2.setBackgroundColor(Color.RED);
						tvIP3.setBackgroundColor(Color.GREEN);
						sel--;
						break;
				case 3:	tvIP3.setBackgroundColor(Color.RED);
						tvIP4.setBackgroundColor(Color.GREEN);
						sel--;
						break;
				case 4:	tvIP4.setBackgroundColor(Color.RED);
						tvIP5.setBackgroundColor(Color.GREEN);
						sel--;
						break;
				}
            }});
		trlpf=new TableRow.LayoutParams(FP,WC);
		tr0.addView(btn,trlpf);

		topLayout.addView(tr0);
		
		setContentView(topLayout);

		//アラートダイアログ
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("計算結果");
		// The OK handler is empty; pressing the button only closes the dialog.
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});
	}

	//トーストメッセージを表示する処理
	private void showToastMessage(final String msg) 
	{
    	// The text passes through tstMsg, which the runnable reads when it runs on the main thread
    	// rather than when it is posted.
    	tstMsg = msg;
		handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				Toast.makeText(context, tstMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		// メニューアイテムの追加 
		menu.add(0, Menu.FIRST, Menu.NONE, "プライバシーポリシー"); 
		// The ids Menu.FIRST and Menu.FIRST+1 are the cases that onOptionsItemSelected switches
		// on.
		menu.add(0, (Menu.FIRST + 1), Menu.NONE, "Sample Apps Home Page"); 
		// trueを返してやらないと選択状態にならない 
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{ 
		case Menu.FIRST:
			// Replaces the calculator layout built in onCreate with R.layout.main, then loads a
			// page into that layout's WebView.
			setContentView(R.layout.main);
			WebView webView = findViewById(R.id.webview); 
			webView.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
		break;
		case Menu.FIRST + 1:
			setContentView(R.layout.main);
			// Unlike the first page, this one is loaded with JavaScript enabled.
			WebView webView1 = findViewById(R.id.webview); 
			//JavaScriptを使える様に設定 
			webView1.getSettings().setJavaScriptEnabled(true); 
			//URLを設定 
			webView1.loadUrl("https://apps.example/home/");
		break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning true lets the menu be shown, with the items from onCreateOptionsMenu left
		// unchanged.
		return true;
	} 
}
