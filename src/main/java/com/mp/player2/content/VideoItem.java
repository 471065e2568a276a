/*
 * Video content item whose getJsonMapping pairs JSON keys with its fields, using converters for
 * the date and URI values. The no-argument constructor tags the item as VIDEO, while the other
 * constructor takes any type code.
 */
package com.mp.player2.content;

import android.net.Uri;

import com.mp.json.JsonCalendarConverter;
import com.mp.json.JsonMapping;
import com.mp.json.JsonMappingFactory;
import com.mp.json.JsonUriConverter;
import com.mp.utils.MPException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoItem extends PlayableItem {
	private Uri thumbnailUrl;

	public VideoItem() {
		this.setContentType(EContentType.VIDEO);
	}

	/**
	 * Accepts any code, for example EContentType.AUDIO (101), instead of the VIDEO default.
	 */
	public VideoItem(int contentType) {
		this.setContentType(contentType);
	}

	@Override
	public List<JsonMapping> getJsonMapping() {

		// Builds a new list on each call.
		List<JsonMapping> jsonMappings = new ArrayList<>();

		try {

			// Keys differ from field names: video_id maps to the inherited id and subtitle maps to
			// subTitle. No keys are mapped for startTime, endTime or url.
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "video_id", "id", long.class));
			jsonMappings.add(JsonMappingFactory.createAttribute(this, "content_type",
					"contentType", int.class));
			// Five entries are optional: program_id, program_date, thumbnail_url, drm_url and
			// permit. The other five are not.
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "program_id",
							"programId",
							long.class)
					.setOptional(true));
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "program_date", "programDate", long.class)
					.setOptional(true));
			jsonMappings.add(JsonMappingFactory.createAttribute(this, "title",
					"title", String.class));
			jsonMappings.add(JsonMappingFactory.createAttribute(this, "subtitle",
					"subTitle", String.class));
			// JsonCalendarConverter turns the content_date value into a Calendar. thumbnail_url
			// uses JsonUriConverter in the same way to produce a Uri.
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this,
							"content_date", "contentDate",
							Calendar.class)
					.setConverter(JsonCalendarConverter.getInstance()));

			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "thumbnail_url", "thumbnailUrl", Uri.class)
					.setOptional(true)
					.setConverter(JsonUriConverter.getInstance()));
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "drm_url", "drmUrl", String.class)
					.setOptional(true));
			jsonMappings.add(JsonMappingFactory
					.createAttribute(this, "permit", "permit", String.class)
					.setOptional(true));
		} catch (MPException e) {
			// Mappings added before the failing one are still returned, so a failure at
			// content_date yields six entries.
			e.handleException();
		}
		return jsonMappings;
	}

	@Override
	public Uri getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(Uri thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
