/*
 * Builds a shared list of fill and stroke color pairs from app resources and hands one out at
 * random. Each pair is a map with the keys "fill_color" and "stroke_color".
 */
package com.welnodor.wordpool.core;

import android.content.Context;

import com.welnodor.wordpool2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ColorPalette
{ 	 
	/**
	 * Static, so every construction appends five more maps to the same list. Each call adds one
	 * map per color, so every color keeps equal odds in randomPalette.
	 */
	static ArrayList palettes = new ArrayList();
	
	public ColorPalette(Context context)
	{
		// Blue palette
		HashMap palette = new HashMap();
		// getColor returns a packed ARGB int, which is autoboxed into the raw map.
		palette.put("fill_color", context.getResources().getColor(R.color.blue));
		palette.put("stroke_color", context.getResources().getColor(R.color.blue_darker));
		palettes.add(palette);
		
		// Purple palette
		palette = new HashMap();
		palette.put("fill_color", context.getResources().getColor(R.color.purple));
		palette.put("stroke_color", context.getResources().getColor(R.color.purple_darker));
		palettes.add(palette);
		
		// Green palette
		palette = new HashMap();
		palette.put("fill_color", context.getResources().getColor(R.color.green));
		palette.put("stroke_color", context.getResources().getColor(R.color.green_darker));
		palettes.add(palette);
		
		// Orange palette
		palette = new HashMap();
		palette.put("fill_color", context.getResources().getColor(R.color.orange));
		palette.put("stroke_color", context.getResources().getColor(R.color.orange_darker));
		palettes.add(palette);
		
		// Red palette
		palette = new HashMap();
		palette.put("fill_color", context.getResources().getColor(R.color.red));
		palette.put("stroke_color", context.getResources().getColor(R.color.red_darker));
		palettes.add(palette);
	}
	
	/**
	 * Picks uniformly across the whole list. nextInt throws if no ColorPalette has been
	 * constructed yet, because the list is then empty.
	 */
	public HashMap randomPalette()
	{
		return (HashMap)palettes.get((new Random()).nextInt(palettes.size()));
	}
}
